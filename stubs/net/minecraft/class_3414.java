// Stand-in for Minecraft's SoundEvent: an id.
package net.minecraft;

public record class_3414(String id) {
}
