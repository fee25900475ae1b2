// Stand-in for Minecraft's EntityArgumentType: a player's name, or @a for every player online.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9305() {
        return new class_2186();
    }

    public static class_2186 method_9308() {
        return new class_2186();
    }

    @Override
    public String parse(String word) {
        return word;
    }

    public static class_3222 method_9315(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        return method_9312(ctx, name).iterator().next();
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        String selector = ctx.getArgument(name, String.class);
        var players = ctx.getSource().method_9211().players;
        // Only a plain player name or @a is understood, unlike Minecraft, which accepts every
        // selector form.
        if (selector.equals("@a")) return List.copyOf(players.values());
        class_3222 player = players.get(selector);
        if (player == null) throw new CommandSyntaxException("No player was found: " + selector);
        return List.of(player);
    }
}
