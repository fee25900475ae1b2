// Stand-in for Cobblemon's Pokemon: species, shiny flag, UUID, labels, IVs and EVs.
package com.cobblemon.mod.common.pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private String species;
    private boolean shiny;
    private List<String> labels = new ArrayList<>();
    private PokemonStats ivs = new PokemonStats();
    private PokemonStats evs = new PokemonStats();

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        // A new Species is made on each call, while Cobblemon returns the Pokémon's own species
        // object.
        return new Species(species);
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public boolean hasLabels(String... wanted) {
        for (String label : wanted) {
            if (labels.stream().noneMatch(label::equalsIgnoreCase)) return false;
        }
        return true;
    }

    public PokemonStats getIvs() {
        return ivs;
    }

    public PokemonStats getEvs() {
        return evs;
    }
}
