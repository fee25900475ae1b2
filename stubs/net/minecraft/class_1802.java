// Stand-in for Minecraft's Items: the items the mod names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8871 = new class_1792("minecraft:gray_stained_glass_pane");
    public static final class_1792 field_8077 = new class_1792("minecraft:barrier");
    public static final class_1792 field_8695 = new class_1792("minecraft:gold_ingot");
    /**
     * These three ids are not Minecraft item ids.
     */
    public static final class_1792 field_8107 = new class_1792("minecraft:field_8107");
    public static final class_1792 field_8407 = new class_1792("minecraft:field_8407");
    public static final class_1792 field_8408 = new class_1792("minecraft:field_8408");
}
