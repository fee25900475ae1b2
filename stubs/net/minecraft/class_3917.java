// Stand-in for Minecraft's ScreenHandlerType: 9x3 and 9x6 chests.
package net.minecraft;

public enum class_3917 {
    field_17326, field_17327
}
