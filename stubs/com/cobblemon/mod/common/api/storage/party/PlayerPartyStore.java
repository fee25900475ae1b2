// Stand-in for Cobblemon's PlayerPartyStore: a party of 6 slots.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.PokemonStore;

public class PlayerPartyStore extends PokemonStore {
    public PlayerPartyStore() {
        super(6);
    }
}
