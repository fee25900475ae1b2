// Example server: a stand-in for the Fabric loader and a Minecraft server, no game. It loads the mod named in
// fabric.mod.json, reads a world file (players, parties, PCs), then runs "NAME /command args" and
// "NAME click SLOT" lines from standard input and prints what each sent back. At the end it stops the server.
package net.minecraft.server;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1277;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_3222;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class ExampleServer {
    private static final Gson GSON = new Gson();
    public final MinecraftServer server = new MinecraftServer();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    static class World {
        List<PlayerData> players = List.of();
    }

    static class PlayerData {
        String name;
        int permissionLevel;
        List<Pokemon> party = List.of();
        List<List<Pokemon>> pc = List.of();
    }

    public static void main(String[] args) throws Exception {
        ExampleServer example = new ExampleServer();
        example.start(Files.readString(Path.of(args[0])));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) System.out.print("> " + line + "\n" + example.run(line));
        }
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(example.server);
    }

    /** Loads the mod as the loader does, adds the world's players and registers the commands. */
    public void start(String worldJson) throws Exception {
        JsonObject mod = GSON.fromJson(new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json")), JsonObject.class);
        // Only main entrypoints written as plain class names are loaded, whereas Fabric also
        // handles other entrypoint kinds and notations.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        addPlayers(worldJson);
        // The registry access and environment arguments are null here, where Fabric passes real
        // values, and no server starting or started event is fired; only the stopping event runs,
        // at the end of main.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    public void addPlayers(String worldJson) {
        for (PlayerData data : GSON.fromJson(worldJson, World.class).players) {
            class_3222 player = new class_3222(data.name, data.permissionLevel);
            server.players.put(data.name, player);
            data.party.forEach(Cobblemon.INSTANCE.getStorage().getParty(player)::add);
            PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player);
            for (int box = 0; box < data.pc.size(); box++) data.pc.get(box).forEach(pc.getBoxes().get(box)::add);
        }
    }

    /** Runs one input line and returns what it printed. */
    public String run(String line) {
        StringBuilder out = new StringBuilder();
        String[] words = line.trim().split(" +", 2);
        class_3222 player = server.players.get(words[0]);
        if (player == null || words.length < 2) return "error: unknown player or malformed line: " + line + "\n";
        class_2168 source = new class_2168(server, player, player.permissionLevel);
        try {
            if (words[1].startsWith("/")) {
                dispatcher.execute(words[1].substring(1), source);
            } else if (words[1].startsWith("click ") && player.field_7512 != null) {
                player.field_7512.method_7593(Integer.parseInt(words[1].substring(6).trim()), 0, class_1713.field_7790, player);
            } else {
                return "error: no open menu, or neither a command nor a click: " + line + "\n";
            }
        } catch (CommandSyntaxException | NumberFormatException e) {
            out.append("error: ").append(e.getMessage()).append('\n');
        }
        source.feedback.forEach(text -> out.append("feedback: ").append(text).append('\n'));
        for (class_3222 p : server.players.values()) {
            p.messages.forEach(text -> out.append(p.name).append(": ").append(text).append('\n'));
            for (class_2767 sound : p.field_13987.sent) {
                out.append(p.name).append(" hears ").append(sound.sound().comp_349().id()).append(" (volume ")
                    .append(sound.volume()).append(", pitch ").append(sound.pitch()).append(")\n");
            }
            p.method_51469().particles.forEach(burst -> out.append(p.name).append(" sees particles ").append(burst).append('\n'));
            p.messages.clear();
            p.field_13987.sent.clear();
            p.method_51469().particles.clear();
        }
        if (player.field_7512 instanceof class_1707 menu) {
            out.append("menu \"").append(player.screenTitle).append("\"\n");
            class_1277 inv = menu.inventory;
            for (int slot = 0; slot < inv.size(); slot++) {
                class_1799 stack = inv.getStack(slot);
                class_2561 name = stack.method_57824(class_9334.field_49631);
                if (name == null || name.string().isBlank()) continue;
                out.append("  ").append(slot).append(": ").append(stack.getItem().id()).append(" \"").append(name.string()).append("\"\n");
                class_9290 lore = stack.method_57824(class_9334.field_49632);
                if (lore != null) lore.comp_2400().forEach(text -> out.append("      ").append(text.string()).append('\n'));
            }
        }
        return out.toString();
    }
}
