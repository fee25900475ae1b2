// Stand-in for Cobblemon's storage slots: a fixed number of slots, each empty or holding a Pokémon.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.UUID;

public class PokemonStore {
    private final Pokemon[] slots;

    protected PokemonStore(int size) {
        slots = new Pokemon[size];
    }

    public int size() {
        return slots.length;
    }

    public Pokemon get(int slot) {
        return slots[slot];
    }

    public Pokemon get(UUID uuid) {
        return Arrays.stream(slots).filter(p -> p != null && p.getUuid().equals(uuid)).findFirst().orElse(null);
    }

    public boolean add(Pokemon pokemon) {
        int free = Arrays.asList(slots).indexOf(null);
        if (free >= 0) slots[free] = pokemon;
        return free >= 0;
    }

    public boolean remove(Pokemon pokemon) {
        int slot = Arrays.asList(slots).indexOf(pokemon);
        if (slot >= 0) slots[slot] = null;
        return slot >= 0;
    }
}
