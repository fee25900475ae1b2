// Stand-in for Minecraft's GenericContainerScreenHandler: keeps the inventory it shows; a PICKUP click on one of
// its slots swaps the stack there with the one on the cursor.
package net.minecraft;

public class class_1707 extends class_1703 {
    public final class_1277 inventory;

    public class_1707(class_3917 type, int syncId, class_1661 playerInventory, class_1277 inventory, int rows) {
        this.inventory = inventory;
    }

    @Override
    public void method_7593(int slotId, int button, class_1713 actionType, class_1657 player) {
        if (slotId < 0 || slotId >= inventory.size()) return;
        class_1799 held = cursor;
        cursor = inventory.getStack(slotId);
        inventory.method_5447(slotId, held);
    }
}
