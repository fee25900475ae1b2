// Stand-in for Minecraft's ParticleTypes: the particle types the mod names.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11207 = new class_2400("field_11207");
    public static final class_2400 field_11220 = new class_2400("field_11220");
    public static final class_2400 field_17909 = new class_2400("field_17909");
    public static final class_2400 field_29642 = new class_2400("field_29642");
}
