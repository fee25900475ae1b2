// Stand-in for Cobblemon's IVs and EVs: a value per stat, 0 when unset.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.HashMap;

public class PokemonStats extends HashMap<Stats, Integer> {
    public int getOrDefault(Stats stat) {
        return getOrDefault(stat, 0);
    }
}
