// Stand-in for Minecraft's ServerPlayNetworkHandler: records each sound packet sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    public final List<class_2767> sent = new ArrayList<>();

    /**
     * Stores the packet instead of sending it, unlike Minecraft.
     */
    public void method_14364(class_2767 packet) {
        sent.add(packet);
    }
}
