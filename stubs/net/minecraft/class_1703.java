// Stand-in for Minecraft's ScreenHandler: the stack on the cursor; a click changes nothing by itself.
package net.minecraft;

public class class_1703 {
    public class_1799 cursor = class_1799.field_8037;

    public void method_7593(int slotId, int button, class_1713 actionType, class_1657 player) {
    }

    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }

    public void method_34254(class_1799 stack) {
        cursor = stack;
    }

    public void method_34252() {
    }
}
