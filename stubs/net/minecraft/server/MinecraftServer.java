// Stand-in for Minecraft's MinecraftServer: the players online, by name.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_3222;

public class MinecraftServer {
    public final Map<String, class_3222> players = new LinkedHashMap<>();
}
