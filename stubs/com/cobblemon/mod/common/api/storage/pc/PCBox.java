// Stand-in for Cobblemon's PCBox: a box of 30 slots.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.api.storage.PokemonStore;

public class PCBox extends PokemonStore {
    public PCBox() {
        super(30);
    }
}
