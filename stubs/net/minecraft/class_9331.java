// Stand-in for Minecraft's ComponentType: a key for an item stack's components.
package net.minecraft;

public record class_9331<T>(String id) {
}
