// Stand-in for Minecraft's PlayerInventory: only passed through.
package net.minecraft;

public class class_1661 {
}
