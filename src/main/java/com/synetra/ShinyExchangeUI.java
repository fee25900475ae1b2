/*
 * Builds the server-side chest menus for a shiny-token exchange. A main menu links to a party
 * picker and a paged PC picker. In both pickers the player selects a Pokémon, then either gives up
 * a shiny one for tokens or spends tokens to make a non-shiny one shiny. Each picker keeps its
 * selection in a field, rewrites its slots through redraw after every click on a menu slot, and
 * sends its two action buttons to handleExchangeLogic and handleMakeShinyLogic. Balances go
 * through TokenDataManager, prices and toggles come from ConfigManager.config, and all feedback
 * passes through the playSound helpers.
 */
package com.synetra;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCBox;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.item.PokemonItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3917;
import net.minecraft.class_6880;
import net.minecraft.class_747;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * Holds only static entry points and helpers plus three nested menu classes; the outer class keeps
 * no instance state.
 */
public class ShinyExchangeUI {

    /**
     * Entry point: plays the opening sound, which is skipped when sounds are disabled, before
     * building the main menu.
     */
    public static void openFor(class_3222 player) {
        playSound(player, class_3417.field_14952, 0.6F, 1.2F);
        openMainMenu(player);
    }

    // HOME GUI 
    public static void openMainMenu(class_3222 player) {
        // Three rows of nine. Every slot gets filler first, and the icons at 11, 13 and 15 then
        // replace filler in their slots.
        class_1277 inv = new class_1277(27);
        class_1799 filler = new class_1799(class_1802.field_8871);
        filler.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
        for (int i = 0; i < 27; i++) inv.method_5447(i, filler.method_7972());

        // "Select from Party" icon at slot 11
        class_1799 pokeBall = new class_1799(
            class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon", "poke_ball")));
        pokeBall.method_57379(class_9334.field_49631, class_2561.method_43470("Select from Party"));
        List<class_2561> pbLore = new ArrayList<>();
        pbLore.add(class_2561.method_43470("§7Choose a Pokémon from your party"));
        pokeBall.method_57379(class_9334.field_49632, new class_9290(pbLore));
        inv.method_5447(11, pokeBall);

        // "Select from PC" icon at slot 15
        class_1799 pcIcon = new class_1799(
            class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon", "pc")));
        pcIcon.method_57379(class_9334.field_49631, class_2561.method_43470("Select from PC"));
        List<class_2561> pcLore = new ArrayList<>();
        pcLore.add(class_2561.method_43470("§7Choose a Pokémon from your PC"));
        pcIcon.method_57379(class_9334.field_49632, new class_9290(pcLore));
        inv.method_5447(15, pcIcon);

        // Token count display at slot 13
        int tokens = getTokens(player);
        class_1799 coin = new class_1799(
            class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon", "relic_coin")));
        coin.method_57379(class_9334.field_49631, class_2561.method_43470("Shiny Tokens: " + tokens));
        List<class_2561> coinLore = new ArrayList<>();
        coinLore.add(class_2561.method_43470("§7Exchange Shiny: +" + ConfigManager.config.tokenRewardForExchange + " Token(s)"));
        coinLore.add(class_2561.method_43470("§7Make Shiny: -" + ConfigManager.config.normalPokemonCost + " Tokens"));
        coinLore.add(class_2561.method_43470("§7Make Legendary/Special: -" + ConfigManager.config.legendaryCost + " Tokens"));
        coin.method_57379(class_9334.field_49632, new class_9290(coinLore));
        inv.method_5447(13, coin);

        // The factory builds MainMenu around inv, which is already filled above, so the icons are
        // in place as soon as the menu exists.
        player.method_17355(new class_747(
            (syncId, pInv, p) -> new MainMenu(syncId, pInv, inv),
            class_2561.method_43470(ConfigManager.config.guiTitleMainMenu)
        ));
    }

    // PARTY GUI
    public static void openPartyMenu(class_3222 player) {
        class_1277 inv = new class_1277(27);
        // The party store is looked up once per opening and kept by the menu, so every later
        // redraw and click reads this same store.
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);

        player.method_17355(new class_747(
            (syncId, pInv, p) -> {
                PartyMenu menu = new PartyMenu(syncId, pInv, inv, party, player);
                // redraw runs inside the factory before the menu is returned, so the container is
                // filled when the menu is created, not after the first click.
                menu.redraw();
                return menu;
            },
            class_2561.method_43470(ConfigManager.config.guiTitlePartyMenu)
        ));
    }

    // PC GUI 
    public static void openPCMenu(class_3222 player, int boxIndex) {
        // Fifty-four slots as six rows: 30 for box positions and the rest for controls. boxIndex
        // is the zero-based box shown first; the main menu passes 0.
        class_1277 inv = new class_1277(54);
        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player);

        player.method_17355(new class_747(
            (syncId, pInv, p) -> {
                PCMenu menu = new PCMenu(syncId, pInv, inv, pc, boxIndex, player);
                menu.redraw();
                return menu;
            },
            class_2561.method_43470(ConfigManager.config.guiTitlePCMenu)
        ));
    }

    
    // HELPERS
    
    private static class_1799 createPokemonItem(Pokemon p) {
        // Starts from the item PokemonItem.from makes for p and keeps any lore it already carries,
        // then appends its own lines below it.
        class_1799 item = PokemonItem.from(p);
        List<class_2561> loreLines = new ArrayList<>();
        class_9290 existingLore = item.method_57824(class_9334.field_49632);
        if (existingLore != null) loreLines.addAll(existingLore.comp_2400());

        // Exactly one shiny line is always added. With both the IV and EV flags on, five lines are
        // appended in total (1 + 2 + 2).
        if (p.getShiny()) {
            loreLines.add(class_2561.method_43470("§eShiny"));
        } else {
            loreLines.add(class_2561.method_43470("§8Not Shiny"));
        }

        if (ConfigManager.config.showIVsInLore) {
            // Stats are split over two lines of three: HP/Atk/Def, then SpA/SpD/Spe. The second
            // line is padded with spaces so it sits under the first.
            loreLines.add(class_2561.method_43470("§7IVs: HP: " + p.getIvs().getOrDefault(Stats.HP) +
                " | Atk: " + p.getIvs().getOrDefault(Stats.ATTACK) +
                " | Def: " + p.getIvs().getOrDefault(Stats.DEFENCE)));
            loreLines.add(class_2561.method_43470("§7      SpA: " + p.getIvs().getOrDefault(Stats.SPECIAL_ATTACK) +
                " | SpD: " + p.getIvs().getOrDefault(Stats.SPECIAL_DEFENCE) +
                " | Spe: " + p.getIvs().getOrDefault(Stats.SPEED)));
        }

        if (ConfigManager.config.showEVsInLore) {
            loreLines.add(class_2561.method_43470("§7EVs: HP: " + p.getEvs().getOrDefault(Stats.HP) +
                " | Atk: " + p.getEvs().getOrDefault(Stats.ATTACK) +
                " | Def: " + p.getEvs().getOrDefault(Stats.DEFENCE)));
            loreLines.add(class_2561.method_43470("§7      SpA: " + p.getEvs().getOrDefault(Stats.SPECIAL_ATTACK) +
                " | SpD: " + p.getEvs().getOrDefault(Stats.SPECIAL_DEFENCE) +
                " | Spe: " + p.getEvs().getOrDefault(Stats.SPEED)));
        }

        // This replaces the lore with the combined list, which is why the existing lines were
        // copied in first; without that step they would be lost.
        item.method_57379(class_9334.field_49632, new class_9290(loreLines));
        return item;
    }

    public static int getTokens(class_3222 player) {
        return TokenDataManager.getTokens(player);
    }

    public static void setTokens(class_3222 player, int amount) {
        TokenDataManager.setTokens(player, amount);
    }

    public static void giveTokens(class_3222 player, int amount) {
        // Every credit through this helper also fires the exchange success sound and particles, so
        // any caller that adds tokens gets that feedback too.
        TokenDataManager.addTokens(player, amount);
        playExchangeSuccessEffects(player);
    }

    public static boolean takeTokens(class_3222 player, int amount) {
        // Returns TokenDataManager's result unchanged. handleMakeShinyLogic treats true as paid
        // and only then sets the shiny flag.
        return TokenDataManager.takeTokens(player, amount);
    }

    /**
     * Labels are checked in a fixed order and the first match wins. A Pokémon labelled both
     * legendary and paradox costs legendaryCost, not paradoxCost. Two spellings are accepted for
     * mythical and for ultra beast, and with none of these labels the price is normalPokemonCost.
     */
    public static int getShinyCost(Pokemon p) {
        if (p.hasLabels("legendary")) return ConfigManager.config.legendaryCost;
        if (p.hasLabels("mythical") || p.hasLabels("mythic")) return ConfigManager.config.mythicalCost;
        if (p.hasLabels("ultra-beast") || p.hasLabels("ultra_beast")) return ConfigManager.config.ultraBeastCost;
        if (p.hasLabels("paradox")) return ConfigManager.config.paradoxCost;
        return ConfigManager.config.normalPokemonCost;
    }

    /**
     * Uses the same six labels as the first four branches of getShinyCost, so it is true exactly
     * when getShinyCost does not fall through to normalPokemonCost.
     */
    public static boolean isSpecialPokemon(Pokemon p) {
        return p.hasLabels("legendary")
            || p.hasLabels("mythical") || p.hasLabels("mythic")
            || p.hasLabels("ultra-beast") || p.hasLabels("ultra_beast")
            || p.hasLabels("paradox");
    }

    // AUDIO / VISUAL HELPERS
    
    public static void playSound(class_3222 player, class_6880<class_3414> soundHolder, float volume, float pitch) {
        // With sounds disabled this returns before anything is built. Every other sound call in
        // this class ends up in this overload, so this one flag silences them all.
        if (!ConfigManager.config.enableSounds) return;
        // The sound is built at the player's own coordinates with the given volume and pitch.
        player.field_13987.method_14364(new class_2767(
            soundHolder,
            class_3419.field_15248,
            player.method_23317(), player.method_23318(), player.method_23321(),
            volume, pitch,
            player.method_59922().method_43055()
        ));
    }

    public static void playSound(class_3222 player, class_3414 sound, float volume, float pitch) {
        // Converts a plain sound into the holder type the main overload takes, through
        // method_47983 on class_7923.field_41172.
        playSound(player, class_7923.field_41172.method_47983(sound), volume, pitch);
    }

    public static void playShinySuccessEffects(class_3222 player) {
        // Three layered sounds, each gated by enableSounds inside playSound. Particles have their
        // own enableParticles gate, so either kind of feedback can be turned off alone.
        playSound(player, class_3417.field_14709, 0.8F, 1.4F);
        playSound(player, class_3417.field_26980, 1.0F, 1.8F);
        playSound(player, class_3417.field_14981, 0.3F, 1.9F);

        if (ConfigManager.config.enableParticles) {
            class_3218 world = player.method_51469();
            // All three bursts are centred one block above the player's Y coordinate, with counts
            // of 40, 50 and 2 and their own spread and speed values.
            world.method_14166(player, class_2398.field_11207,
                true, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                40, 0.6D, 0.6D, 0.6D, 0.08D);
            world.method_14166(player, class_2398.field_11220,
                true, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                50, 0.5D, 0.5D, 0.5D, 0.15D);
            world.method_14166(player, class_2398.field_17909, true, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 2, 0.1D, 0.1D, 0.1D, 0.0D);
        }
    }

    public static void playExchangeSuccessEffects(class_3222 player) {
        // Reached through giveTokens, so it also plays on every token credit, not only after an
        // exchange.
        playSound(player, class_3417.field_14761, 0.8F, 1.2F);
        playSound(player, class_3417.field_14627, 1.0F, 1.4F);
        if (ConfigManager.config.enableParticles) {
            class_3218 world = player.method_51469();
            world.method_14166(player, class_2398.field_29642,
                true, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                25, 0.4D, 0.4D, 0.4D, 0.05D);
        }
    }

    public static void playErrorSound(class_3222 player) {
        playSound(player, class_3417.field_15008, 0.8F, 1.0F);
        // The second sound is unwrapped with comp_349 and passed to the plain-sound overload,
        // which wraps it again before playing.
        playSound(player, class_3417.field_14624.comp_349(), 1.0F, 0.6F);
    }

    /**
     * Returns true only when a shiny Pokémon was in the player's storage, was gone from it after
     * the callback ran, and tokens were credited. Every refusal plays the error sound and sends a
     * red chat line. The one exception is the non-shiny case, which returns false silently because
     * both callers check shininess first.
     */
    private static boolean handleExchangeLogic(Pokemon p, class_3222 serverPlayer, Runnable removePokemonCallback) {
        if (!ConfigManager.config.allowExchangeShiny) {
            playErrorSound(serverPlayer);
            serverPlayer.method_43502(class_2561.method_43470("§cExchanging shiny Pokémon is currently disabled."), false);
            return false;
        }
        // The species name is lowercased before the lookup, so entries must be stored in lowercase
        // to match.
        if (ConfigManager.config.blacklistedSpecies.contains(p.getSpecies().getName().toLowerCase())) {
            playErrorSound(serverPlayer);
            serverPlayer.method_43502(class_2561.method_43470("§cThis Pokémon species is blacklisted from exchange."), false);
            return false;
        }

        if (p.getShiny()) {
            // Ownership is checked before removal, so a Pokémon selected earlier but since
            // released or moved out of party and PC cannot earn tokens.
            if (!isInPlayerStorage(p, serverPlayer)) {
                playErrorSound(serverPlayer);
                serverPlayer.method_43502(class_2561.method_43470("§cThis Pokémon is no longer in your party or PC."), false);
                return false;
            }
            removePokemonCallback.run();
            // The second check confirms the Pokémon really left both party and PC before any
            // reward, so a removal that did nothing pays nothing.
            if (isInPlayerStorage(p, serverPlayer)) {
                playErrorSound(serverPlayer);
                serverPlayer.method_43502(class_2561.method_43470("§cThis Pokémon could not be exchanged."), false);
                return false;
            }
            int reward = ConfigManager.config.tokenRewardForExchange;
            giveTokens(serverPlayer, reward);
            serverPlayer.method_43502(class_2561.method_43470("§7Exchanged " + p.getSpecies().getName() + " for " + reward + " Shiny Token(s)."), false);
            return true;
        }
        return false;
    }

    /**
     * Checks run in this order: the feature toggle, the blacklist, the special-Pokémon toggle,
     * then payment. The first failing check decides the message. setShiny runs only after
     * takeTokens reports success.
     */
    private static boolean handleMakeShinyLogic(Pokemon p, class_3222 serverPlayer) {
        if (!ConfigManager.config.allowMakeShiny) {
            playErrorSound(serverPlayer);
            serverPlayer.method_43502(class_2561.method_43470("§cTransforming Pokémon to shiny is currently disabled."), false);
            return false;
        }

        if (ConfigManager.config.blacklistedSpecies.contains(p.getSpecies().getName().toLowerCase())) {
            playErrorSound(serverPlayer);
            serverPlayer.method_43502(class_2561.method_43470("§cThis Pokémon species is blacklisted from becoming shiny."), false);
            return false;
        }

        boolean isSpecial = isSpecialPokemon(p);
        // isSpecial matters only when allowSpecialPokemonShiny is false. In that case a legendary
        // is refused here even if the player holds enough tokens.
        if (isSpecial && !ConfigManager.config.allowSpecialPokemonShiny) {
            playErrorSound(serverPlayer);
            serverPlayer.method_43502(class_2561.method_43470("§cSpecial/Legendary Pokémon are disabled from becoming shiny."), false);
            return false;
        }

        // An already-shiny Pokémon falls through to false without a message; both menus reject
        // that case themselves before calling.
        if (!p.getShiny()) {
            int cost = getShinyCost(p);
            if (takeTokens(serverPlayer, cost)) {
                p.setShiny(true);
                playShinySuccessEffects(serverPlayer);
                serverPlayer.method_43502(class_2561.method_43470("§aUsed " + cost + " Shiny Tokens to make " + p.getSpecies().getName() + " shiny!"), false);
                return true;
            } else {
                playErrorSound(serverPlayer);
                serverPlayer.method_43502(class_2561.method_43470("§cYou don't have enough Shiny Tokens. (Need " + cost + ")"), false);
                return false;
            }
        }
        return false;
    }

    private static boolean isInPlayerStorage(Pokemon p, class_3222 player) {
        // Looks up by UUID, party first and then PC. A non-null result in either store counts as
        // owned.
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        if (party.get(p.getUuid()) != null) return true;
        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player);
        return pc.get(p.getUuid()) != null;
    }

    private static void removePokemonGlobally(Pokemon p, class_3222 player) {
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        // Stops after the party when its remove reports success and tries the PC otherwise. No
        // result is returned, which is why handleExchangeLogic checks storage again after calling
        // this.
        if (party.remove(p)) return;
        
        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player);
        pc.remove(p);
    }

    
    // GUI CLASSES
    

    // Main Menu 
    public static class MainMenu extends class_1707 {
        /**
         * Three rows and no extra state, since this menu reacts to only two slots.
         */
        public MainMenu(int syncId, class_1661 playerInventory, class_1277 inv) {
            super(class_3917.field_17326, syncId, playerInventory, inv, 3);
        }

        @Override
        public void method_7593(int slotId, int button, class_1713 actionType, class_1657 player) {
            // Slot ids outside 0–26, including negative ids, go to the superclass unchanged.
            if (slotId < 0 || slotId >= 27) {
                super.method_7593(slotId, button, actionType, player);
                return;
            }
            // a menu slot is a button: its click is not passed on, so no stack is picked up, placed or swapped
            if (player instanceof class_3222 sp) {
                // Only 11 and 15 react. Clicks on the coin at 13 or on filler are swallowed with
                // no sound. The PC picker always starts at box 0.
                if (slotId == 11) {
                    playSound(sp, class_3417.field_15015.comp_349(), 0.6F, 1.0F);
                    openPartyMenu(sp);
                } else if (slotId == 15) {
                    playSound(sp, class_3417.field_15015.comp_349(), 0.6F, 1.0F);
                    openPCMenu(sp, 0);
                }
            }
        }
        /**
         * Returns field_8037 for every slot without calling super, so the superclass's handling of
         * this call never runs in this menu.
         */
        @Override public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }
    }

    // Party Menu
    public static class PartyMenu extends class_1707 {
        /**
         * The party store captured when the menu opened; all slot lookups and redraws read it.
         */
        private final PlayerPartyStore party;
        private final class_1277 inv;
        private final class_3222 serverPlayer;
        /**
         * The Pokémon the two action buttons act on. It is null until a party slot is clicked and
         * is reset to null after any exchange attempt.
         */
        private Pokemon selectedPokemon = null;

        public PartyMenu(int syncId, class_1661 playerInventory, class_1277 inv, PlayerPartyStore party, class_3222 player) {
            super(class_3917.field_17326, syncId, playerInventory, inv, 3);
            this.party = party;
            this.inv = inv;
            this.serverPlayer = player;
        }

        /**
         * Rebuilds the slots from current state: filler in 6–26, party members in 0–5 (null
         * positions are skipped), the balance at 18 and Back at 26. When something is selected,
         * its icon goes at 22 with Exchange at 21 and Make Shiny at 23.
         */
        public void redraw() {
            inv.method_5448();
            class_1799 filler = new class_1799(class_1802.field_8871);
            filler.method_57379(class_9334.field_49631, class_2561.method_43470(" "));

            for (int i = 6; i < 27; i++) inv.method_5447(i, filler.method_7972());

            for (int i = 0; i < party.size(); i++) {
                Pokemon p = party.get(i);
                if (p != null) {
                    inv.method_5447(i, createPokemonItem(p));
                }
            }

            // The balance is read again on each redraw, so a purchase or exchange shows the new
            // figure right after the click.
            int tokens = getTokens(serverPlayer);
            class_1799 coin = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon", "relic_coin")));
            coin.method_57379(class_9334.field_49631, class_2561.method_43470("Tokens: " + tokens));
            inv.method_5447(18, coin);

            class_1799 backIcon = new class_1799(class_1802.field_8077);
            backIcon.method_57379(class_9334.field_49631, class_2561.method_43470("Back"));
            inv.method_5447(26, backIcon);

            if (selectedPokemon != null) {
                inv.method_5447(22, createPokemonItem(selectedPokemon));

                // The Exchange button is drawn for any selection, shiny or not; shininess is
                // checked only on click.
                int reward = ConfigManager.config.tokenRewardForExchange;
                class_1799 exchangeBtn = new class_1799(class_1802.field_8408);
                exchangeBtn.method_57379(class_9334.field_49631, class_2561.method_43470("Exchange for " + reward + " Shiny Token(s)"));
                List<class_2561> exLore = new ArrayList<>();
                exLore.add(class_2561.method_43470("§7Trade this shiny for " + reward + " Token(s)"));
                exchangeBtn.method_57379(class_9334.field_49632, new class_9290(exLore));
                inv.method_5447(21, exchangeBtn);

                // The cost comes from the selection's labels each time. It is shown even for an
                // already-shiny selection, where clicking only gives an error.
                int cost = getShinyCost(selectedPokemon);
                class_1799 shinyBtn = new class_1799(class_1802.field_8695);
                shinyBtn.method_57379(class_9334.field_49631, class_2561.method_43470("Make Shiny (Cost: " + cost + " Tokens)"));
                List<class_2561> shLore = new ArrayList<>();
                shLore.add(class_2561.method_43470("§7Transform this Pokémon into shiny"));
                shinyBtn.method_57379(class_9334.field_49632, new class_9290(shLore));
                inv.method_5447(23, shinyBtn);
            }

            this.method_34252();
        }

        @Override
        public void method_7593(int slotId, int button, class_1713 actionType, class_1657 player) {
            // Slot ids outside 0–26 go to the superclass unchanged.
            if (slotId < 0 || slotId >= 27) {
                super.method_7593(slotId, button, actionType, player);
                return;
            }

            // a menu slot is a button: its click is not passed on, so no stack is picked up, placed or swapped

            if (slotId == 26) {
                // Back opens the main menu; the selection lives in this menu object and is not
                // carried over.
                playSound(serverPlayer, class_3417.field_15015.comp_349(), 0.6F, 1.0F);
                openMainMenu(serverPlayer);
            } else if (slotId < 6) {
                // Slots 0–5 map straight to party positions. Clicking an empty position changes
                // nothing and keeps the previous selection.
                Pokemon p = party.get(slotId);
                if (p != null) {
                    playSound(serverPlayer, class_3417.field_15015.comp_349(), 0.6F, 1.2F);
                    selectedPokemon = p;
                }
            } else if (slotId == 21 && selectedPokemon != null) {
                if (selectedPokemon.getShiny()) {
                    // selectedPokemon is cleared only after handleExchangeLogic returns, because
                    // the removal lambda reads the field when it runs; clearing it first would
                    // pass null to removePokemonGlobally. The selection is cleared whether or not
                    // the exchange succeeded.
                    handleExchangeLogic(selectedPokemon, serverPlayer, () -> removePokemonGlobally(selectedPokemon, serverPlayer));
                    selectedPokemon = null;
                } else {
                    playErrorSound(serverPlayer);
                    serverPlayer.method_43502(class_2561.method_43470("§cThis Pokémon is not shiny!"), false);
                }
            } else if (slotId == 23 && selectedPokemon != null) {
                if (!selectedPokemon.getShiny()) {
                    // The Pokémon object itself is changed, so the redraw below shows the new
                    // shiny state on the icons.
                    handleMakeShinyLogic(selectedPokemon, serverPlayer);
                } else {
                    playErrorSound(serverPlayer);
                    serverPlayer.method_43502(class_2561.method_43470("§cThis Pokémon is already shiny!"), false);
                }
            }

            // Runs after every click in 0–26, ignored ones included, so the view and balance are
            // refreshed each time.
            redraw();
        }
        /**
         * As in MainMenu: field_8037 is returned for every slot and super is never called.
         */
        @Override public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }
    }

       

    // PC Menu
    public static class PCMenu extends class_1707 {
        private final PCStore pc;
        private final class_1277 inv;
        private final class_3222 serverPlayer;
        /**
         * Unlike the party menu's state, this is mutable because Previous and Next page through
         * boxes within the same menu.
         */
        private int boxIndex;
        private Pokemon selectedPokemon = null;

        public PCMenu(int syncId, class_1661 playerInventory, class_1277 inv, PCStore pc, int boxIndex, class_3222 player) {
            // Six rows of nine give the 54 slots the PC layout needs.
            super(class_3917.field_17327, syncId, playerInventory, inv, 6);
            this.pc = pc;
            this.inv = inv;
            this.boxIndex = boxIndex;
            this.serverPlayer = player;
        }

        public void redraw() {
            inv.method_5448();
            // The box is fetched by index on every redraw, so boxIndex must stay within 0 to
            // getBoxes().size() - 1. The paging clicks clamp it to that range, and the main menu
            // opens this with 0.
            PCBox box = pc.getBoxes().get(boxIndex);

            class_1799 filler = new class_1799(class_1802.field_8871);
            filler.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
            // Slots 30–53 start as filler, and the controls below replace some of them. Slots
            // 30–44 and 51 stay filler, as do 48–50 when nothing is selected.
            for (int i = 30; i < 54; i++) inv.method_5447(i, filler.method_7972());

            // The top 30 slots show box positions 0–29, read one by one from the box; null
            // positions are skipped.
            for (int i = 0; i < 30; i++) {
                Pokemon p = box.get(i);
                if (p != null) {
                    inv.method_5447(i, createPokemonItem(p));
                }
            }

            class_1799 prevBox = new class_1799(class_1802.field_8107);
            prevBox.method_57379(class_9334.field_49631, class_2561.method_43470("Previous Box"));
            inv.method_5447(45, prevBox);

            class_1799 boxLabel = new class_1799(class_1802.field_8407);
            // One-based display: boxIndex 0 with 30 boxes reads "Box 1 / 30".
            boxLabel.method_57379(class_9334.field_49631, class_2561.method_43470("Box " + (boxIndex + 1) + " / " + pc.getBoxes().size()));
            inv.method_5447(46, boxLabel);

            int tokens = getTokens(serverPlayer);
            class_1799 coin = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon", "relic_coin")));
            coin.method_57379(class_9334.field_49631, class_2561.method_43470("Tokens: " + tokens));
            inv.method_5447(47, coin);

            class_1799 nextBox = new class_1799(class_1802.field_8107);
            nextBox.method_57379(class_9334.field_49631, class_2561.method_43470("Next Box"));
            inv.method_5447(53, nextBox);

            class_1799 backIcon = new class_1799(class_1802.field_8077);
            backIcon.method_57379(class_9334.field_49631, class_2561.method_43470("Back"));
            inv.method_5447(52, backIcon);

            if (selectedPokemon != null) {
                // Same selection block as the party menu, laid out on the bottom row: the icon at
                // 49, with Exchange at 48 and Make Shiny at 50.
                inv.method_5447(49, createPokemonItem(selectedPokemon));

                int reward = ConfigManager.config.tokenRewardForExchange;
                class_1799 exchangeBtn = new class_1799(class_1802.field_8408);
                exchangeBtn.method_57379(class_9334.field_49631, class_2561.method_43470("Exchange for " + reward + " Shiny Token(s)"));
                List<class_2561> exLore = new ArrayList<>();
                exLore.add(class_2561.method_43470("§7Trade this shiny for " + reward + " Token(s)"));
                exchangeBtn.method_57379(class_9334.field_49632, new class_9290(exLore));
                inv.method_5447(48, exchangeBtn);

                int cost = getShinyCost(selectedPokemon);
                class_1799 shinyBtn = new class_1799(class_1802.field_8695);
                shinyBtn.method_57379(class_9334.field_49631, class_2561.method_43470("Make Shiny (Cost: " + cost + " Tokens)"));
                List<class_2561> shLore = new ArrayList<>();
                shLore.add(class_2561.method_43470("§7Transform this Pokémon into shiny"));
                shinyBtn.method_57379(class_9334.field_49632, new class_9290(shLore));
                inv.method_5447(50, shinyBtn);
            }

            this.method_34252();
        }

        @Override
        public void method_7593(int slotId, int button, class_1713 actionType, class_1657 player) {
            // Slot ids outside 0–53 go to the superclass unchanged.
            if (slotId < 0 || slotId >= 54) {
                super.method_7593(slotId, button, actionType, player);
                return;
            }

            // a menu slot is a button: its click is not passed on, so no stack is picked up, placed or swapped

            if (slotId == 52) {
                playSound(serverPlayer, class_3417.field_15015.comp_349(), 0.6F, 1.0F);
                openMainMenu(serverPlayer);
            } else if (slotId == 45) {
                playSound(serverPlayer, class_3417.field_15015.comp_349(), 0.6F, 1.0F);
                // Clamped at 0. On the first box, Previous stays on that box but still clears the
                // selection.
                boxIndex = Math.max(0, boxIndex - 1);
                // The selection is dropped on paging, so the buttons never act on a Pokémon from a
                // box no longer shown.
                selectedPokemon = null;
            } else if (slotId == 53) {
                playSound(serverPlayer, class_3417.field_15015.comp_349(), 0.6F, 1.0F);
                // Clamped at the last box: with 30 boxes and boxIndex 29, Next keeps 29.
                boxIndex = Math.min(pc.getBoxes().size() - 1, boxIndex + 1);
                selectedPokemon = null;
            } else if (slotId < 30) {
                // Only slots below 30 are box positions, and they are read from the box now on
                // display.
                PCBox box = pc.getBoxes().get(boxIndex);
                Pokemon p = box.get(slotId);
                if (p != null) {
                    playSound(serverPlayer, class_3417.field_15015.comp_349(), 0.6F, 1.2F);
                    selectedPokemon = p;
                }
            } else if (slotId == 48 && selectedPokemon != null) {
                if (selectedPokemon.getShiny()) {
                    // As in PartyMenu, the field is cleared only after the call because the lambda
                    // reads it. removePokemonGlobally tries the party first, then this PC.
                    handleExchangeLogic(selectedPokemon, serverPlayer, () -> removePokemonGlobally(selectedPokemon, serverPlayer));
                    selectedPokemon = null;
                } else {
                    playErrorSound(serverPlayer);
                    serverPlayer.method_43502(class_2561.method_43470("§cThis Pokémon is not shiny!"), false);
                }
            } else if (slotId == 50 && selectedPokemon != null) {
                if (!selectedPokemon.getShiny()) {
                    // The Pokémon is changed in place, so the redraw below shows its new shiny
                    // state.
                    handleMakeShinyLogic(selectedPokemon, serverPlayer);
                } else {
                    playErrorSound(serverPlayer);
                    serverPlayer.method_43502(class_2561.method_43470("§cThis Pokémon is already shiny!"), false);
                }
            }

            // Runs after every click in 0–53, so paging, selection and balance all show at once.
            redraw();
        }
        /**
         * As in MainMenu: field_8037 is returned for every slot and super is never called.
         */
        @Override public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }
    }
}
