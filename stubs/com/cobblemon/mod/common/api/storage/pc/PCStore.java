// Stand-in for Cobblemon's PCStore: a PC of 3 boxes.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class PCStore {
    private final List<PCBox> boxes = List.of(new PCBox(), new PCBox(), new PCBox());

    public List<PCBox> getBoxes() {
        return boxes;
    }

    public Pokemon get(UUID uuid) {
        return boxes.stream().map(box -> box.get(uuid)).filter(Objects::nonNull).findFirst().orElse(null);
    }

    public boolean remove(Pokemon pokemon) {
        return boxes.stream().anyMatch(box -> box.remove(pokemon));
    }
}
