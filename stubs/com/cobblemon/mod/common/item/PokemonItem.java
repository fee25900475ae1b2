// Stand-in for Cobblemon's PokemonItem: an item stack of a Pokémon, named after its species.
package com.cobblemon.mod.common.item;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_9334;

public class PokemonItem {
    public static class_1799 from(Pokemon pokemon) {
        class_1799 stack = new class_1799(new class_1792("cobblemon:pokemon_model"));
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(pokemon.getSpecies().getName()));
        return stack;
    }
}
