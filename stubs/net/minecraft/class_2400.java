// Stand-in for Minecraft's SimpleParticleType: an id.
package net.minecraft;

public record class_2400(String id) {
}
