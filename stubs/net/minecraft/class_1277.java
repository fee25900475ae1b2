// Stand-in for Minecraft's SimpleInventory: an array of item stacks.
package net.minecraft;

public class class_1277 {
    private final class_1799[] stacks;

    public class_1277(int size) {
        stacks = new class_1799[size];
        method_5448();
    }

    public int size() {
        return stacks.length;
    }

    public class_1799 getStack(int slot) {
        return stacks[slot];
    }

    /**
     * Unlike SimpleInventory's setter, this does no count cap or markDirty.
     */
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    public void method_5448() {
        java.util.Arrays.fill(stacks, class_1799.field_8037);
    }
}
