// Stand-in for Minecraft's SoundEvents: the sounds the mod names.
package net.minecraft;

public class class_3417 {
    public static final class_6880<class_3414> field_15015 = new class_6880<>(new class_3414("minecraft:ui.button.click"));
    /**
     * The remaining ids are just field names, not Minecraft's namespaced sound ids.
     */
    public static final class_6880<class_3414> field_14624 = new class_6880<>(new class_3414("field_14624"));
    public static final class_3414 field_14952 = new class_3414("field_14952");
    public static final class_3414 field_14627 = new class_3414("field_14627");
    public static final class_3414 field_14709 = new class_3414("field_14709");
    public static final class_3414 field_26980 = new class_3414("field_26980");
    public static final class_3414 field_14981 = new class_3414("field_14981");
    public static final class_3414 field_14761 = new class_3414("field_14761");
    public static final class_3414 field_15008 = new class_3414("field_15008");
}
