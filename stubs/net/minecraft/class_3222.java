// Stand-in for Minecraft's ServerPlayerEntity: a name, UUID, position, permission level, and what it is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244();
    public final List<String> messages = new ArrayList<>();
    public final String name;
    public final int permissionLevel;
    public String screenTitle;
    private final class_3218 world = new class_3218();
    private final class_5819 random = new class_5819();
    private final UUID uuid;
    private int syncId;

    public class_3222(String name, int permissionLevel) {
        this.name = name;
        this.permissionLevel = permissionLevel;
        // as an offline-mode server does: the UUID follows from the name
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public void method_43502(class_2561 message, boolean overlay) {
        messages.add(message.string());
    }

    public void method_17355(class_747 factory) {
        field_7512 = factory.factory().create(++syncId, new class_1661(), this);
        screenTitle = factory.title().string();
    }

    public UUID method_5667() {
        return uuid;
    }

    public String method_5820() {
        return name;
    }

    /**
     * The position is fixed at 0.5, 64, 0.5 for every player, unlike Minecraft, where it follows
     * the entity.
     */
    public double method_23317() {
        return 0.5;
    }

    public double method_23318() {
        return 64.0;
    }

    public double method_23321() {
        return 0.5;
    }

    public class_5819 method_59922() {
        return random;
    }

    public class_3218 method_51469() {
        return world;
    }
}
