/*
 * Runs the mod end to end on one ExampleServer started once for the class. All tests therefore
 * share that server, the Cobblemon storage singleton, the token balances and the files under
 * config/synetra. Each test makes its own players through player(), whose counter names them P1,
 * P2 and so on, so one test's Pokémon and balances never meet another's; only admin, made in
 * start(), is shared. Menu checks read slot names and lore from the open container, while effects
 * are checked in Cobblemon storage and TokenDataManager. Config changed in memory is put back to
 * defaults after each test.
 */
package com.synetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9334;
import net.minecraft.server.ExampleServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Drives the mod through the example server: commands as players, clicks on the menus they open. */
class ShinyExchangeTest {
    /**
     * These are the same relative paths ConfigManager writes, resolved from the working directory.
     */
    static final Path CONFIG = Path.of("config/synetra/config.json");
    static final Path TOKENS = Path.of("config/synetra/tokens.json");
    static final ExampleServer host = new ExampleServer();
    /**
     * player() pre-increments this, so the first name is P1.
     */
    static int players;
    static class_3222 admin;

    @BeforeAll
    static void start() throws Exception {
        // Starting with neither file makes the mod write a default config on load, which
        // loadWritesDefaultConfig then reads.
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(TOKENS);
        host.start("{}");
        // Permission level 4 lets admin run /shinytoken, which commandErrors shows a level-0
        // player cannot.
        admin = player(4, "", "");
    }

    @AfterEach
    void defaults() {
        // Tests change flags and the blacklist on ConfigManager.config directly, and a fresh
        // Config here keeps those changes out of the next test.
        ConfigManager.config = new ConfigManager.Config();
    }

    /** A fresh player online, with a party and PC boxes given as JSON lists of Pokémon. */
    static class_3222 player(int level, String party, String pc) {
        String name = "P" + ++players;
        // The JSON is joined by plain concatenation, so party must be a comma-separated run of
        // Pokémon objects and pc a run of bracketed boxes, as in
        // "[{species:Magikarp}],[{species:Eevee}]" for boxes 1 and 2.
        host.addPlayers("{players:[{name:" + name + ",permissionLevel:" + level + ",party:[" + party + "],pc:[" + pc + "]}]}");
        return host.server.players.get(name);
    }

    static String run(class_3222 player, String line) {
        // The host takes the acting player's name as the first word, and the tests search the
        // returned text with contains.
        return host.run(player.name + " " + line);
    }

    /** The stack in a slot of the player's open menu. */
    static class_1799 stack(class_3222 player, int slot) {
        // The cast needs the player's open handler to be a class_1707 container.
        return ((class_1707) player.field_7512).inventory.getStack(slot);
    }

    static String slot(class_3222 player, int slot) {
        // field_49631 is the component PokemonItem sets to the species name; a stack without it,
        // such as an empty slot holding field_8037, gives null.
        class_2561 name = stack(player, slot).method_57824(class_9334.field_49631);
        return name == null ? null : name.string();
    }

    static String lore(class_3222 player, int slot) {
        // The lore value is turned into one string, so tests match it by substring.
        return stack(player, slot).method_57824(class_9334.field_49632).comp_2400().toString();
    }

    /** Clicks a menu slot holding an item: the item stays on the cursor and the slot keeps what it showed. */
    static void clickHolding(class_3222 player, int slot) {
        class_1799 held = new class_1799(class_1802.field_8695);
        String shown = slot(player, slot);
        // Left to itself, class_1707's method_7593 would swap this item into the slot, so the
        // asserts below pass only if the click never reaches that swap.
        player.field_7512.method_34254(held);
        run(player, "click " + slot);
        // class_1799 has no equals of its own, so this checks that the very same stack is still on
        // the cursor.
        assertEquals(held, player.field_7512.cursor);
        assertEquals(shown, slot(player, slot));
    }

    /** Opens the party (menu slot 11) or PC (15) menu and selects the Pokémon in its first slot. */
    static void select(class_3222 player, int menu) {
        run(player, "/shinyexchange");
        run(player, "click " + menu);
        // This opens the Pokémon's detail view, whose buttons the tests click next: 21 and 23
        // after party selection, 48 and 50 after PC selection.
        run(player, "click 0");
    }

    static Pokemon party(class_3222 player, int slot) {
        // This reads storage rather than the menu, so it shows what a click really changed; an
        // emptied slot gives null.
        return Cobblemon.INSTANCE.getStorage().getParty(player).get(slot);
    }

    @Test
    void loadWritesDefaultConfigAndStopSavesBoth() throws Exception {
        // Pretty printing puts a space after the colon, which this match needs.
        assertTrue(Files.readString(CONFIG).contains("\"tokenRewardForExchange\": 1"));
        Files.delete(CONFIG);
        // Firing the stopping event by hand runs the mod's save listeners, which must recreate the
        // deleted config as well as the token file.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(host.server);
        assertTrue(Files.exists(CONFIG) && Files.exists(TOKENS));
    }

    @Test
    void shinyExchangeOpensMainMenuOnlyForAPlayer() {
        class_3222 p = player(0, "", "");
        run(p, "/shinyexchange");
        assertEquals("Select from Party", slot(p, 11));
        assertEquals("Shiny Tokens: 0", slot(p, 13));
        assertTrue(lore(p, 13).contains("Exchange Shiny: +1 Token(s)"));
        assertEquals("Select from PC", slot(p, 15));
        // This source has no player but does have level 4, so the refusal comes from the missing
        // player and not from permissions.
        assertThrows(CommandSyntaxException.class, () -> host.dispatcher.execute("shinyexchange", new class_2168(host.server, null, 4)));
    }

    @Test
    void mainMenuLinksToPartyAndPC() {
        class_3222 p = player(0, "", "");
        run(p, "/shinyexchange");
        // Slot 13 is the balance display, and a click must leave both the held item and the label
        // as they were.
        clickHolding(p, 13);
        run(p, "click 11");
        assertEquals("Select from Party", p.screenTitle);
        run(p, "/shinyexchange");
        run(p, "click 15");
        // Slot 46 is the PC page label, and the Cobblemon stub gives every PC three boxes.
        assertEquals("Box 1 / 3", slot(p, 46));
    }

    @Test
    void partyMenuShowsAndSelectsPokemon() {
        class_3222 p = player(0, "{species:Pikachu,ivs:{SPEED:31}}", "");
        select(p, 11);
        // ivs:{SPEED:31} in the player JSON shows up as the lore line Spe: 31.
        assertTrue(lore(p, 0).contains("Not Shiny") && lore(p, 0).contains("Spe: 31"));
        assertEquals("Tokens: 0", slot(p, 18));
        clickHolding(p, 18);
        assertEquals("Pikachu", slot(p, 22));
        // Exchange pays tokenRewardForExchange and Make Shiny costs normalPokemonCost, 1 and 3 by
        // default.
        assertEquals("Exchange for 1 Shiny Token(s)", slot(p, 21));
        assertEquals("Make Shiny (Cost: 3 Tokens)", slot(p, 23));
        // Slot 26 leads back to the main menu.
        run(p, "click 26");
        assertEquals("Shiny Exchange", p.screenTitle);
    }

    @Test
    void pcMenuPagesWithinItsBoxes() {
        class_3222 p = player(0, "", "[{species:Magikarp}],[{species:Eevee}]");
        run(p, "/shinyexchange");
        run(p, "click 15");
        assertEquals("Magikarp", slot(p, 0));
        // Previous on box 1 stays on box 1.
        run(p, "click 45");
        assertEquals("Box 1 / 3", slot(p, 46));
        // Three next clicks from box 1 go 2, 3, 3, so paging stops at the last box.
        for (int i = 0; i < 3; i++) run(p, "click 53");
        assertEquals("Box 3 / 3", slot(p, 46));
        // Going back lands on box 2, which holds Eevee from the second bracketed list.
        run(p, "click 45");
        run(p, "click 0");
        // The PC detail view puts the same buttons in slots 47 to 50, and back is on 52.
        assertEquals("Eevee", slot(p, 49));
        assertEquals("Exchange for 1 Shiny Token(s)", slot(p, 48));
        assertEquals("Make Shiny (Cost: 3 Tokens)", slot(p, 50));
        assertEquals("Tokens: 0", slot(p, 47));
        clickHolding(p, 47);
        run(p, "click 52");
        assertEquals("Shiny Exchange", p.screenTitle);
    }

    @Test
    void exchangeShinyFromPartyOrPC() {
        class_3222 p = player(0, "{species:Charizard,shiny:true}", "[{species:Eevee,shiny:true}]");
        select(p, 11);
        assertTrue(run(p, "click 21").contains("Exchanged Charizard for 1 Shiny Token(s)."));
        assertNull(party(p, 0));
        select(p, 15);
        run(p, "click 48");
        assertNull(Cobblemon.INSTANCE.getStorage().getPC(p).getBoxes().get(0).get(0));
        // One exchange from the party and one from the PC, at 1 token each, give 2.
        assertEquals(2, TokenDataManager.getTokens(p));
    }

    @Test
    void makeShinyInPartyOrPC() {
        class_3222 p = player(0, "{species:Pikachu}", "[{species:Eevee}]");
        run(admin, "/shinytoken give " + p.name + " 7");
        select(p, 11);
        assertTrue(run(p, "click 23").contains("Used 3 Shiny Tokens to make Pikachu shiny!"));
        assertTrue(party(p, 0).getShiny());
        select(p, 15);
        run(p, "click 50");
        assertTrue(Cobblemon.INSTANCE.getStorage().getPC(p).getBoxes().get(0).get(0).getShiny());
        // 7 tokens minus 3 for Pikachu and 3 for Eevee leave 1.
        assertEquals(1, TokenDataManager.getTokens(p));
    }

    @Test
    void giveAddsToEachTarget() {
        class_3222 p = player(0, "", "");
        run(admin, "/shinytoken give " + p.name + " 2");
        String out = run(admin, "/shinytoken give " + p.name + " 3");
        assertTrue(out.contains("Gave 3 Shiny Tokens to 1 player(s).") && out.contains(p.name + ": §aReceived 3 Shiny Tokens."));
        // 2 then 3 add up to 5, so give adds to the balance.
        assertEquals(5, TokenDataManager.getTokens(p));
    }

    @Test
    void setReplacesBalance() {
        class_3222 p = player(0, "", "");
        run(admin, "/shinytoken give " + p.name + " 9");
        assertTrue(run(admin, "/shinytoken set " + p.name + " 0").contains("balance was set to 0."));
        // Set replaces 9 with 0 rather than adding.
        assertEquals(0, TokenDataManager.getTokens(p));
    }

    @Test
    void queryTargetOrSelf() {
        class_3222 p = player(0, "", "");
        run(admin, "/shinytoken set " + p.name + " 4");
        assertTrue(run(admin, "/shinytoken query " + p.name).contains("feedback: " + p.name + " has 4 Shiny Tokens."));
        // With no target, query reports the caller's own balance.
        assertTrue(run(admin, "/shinytoken query").contains("You currently have " + TokenDataManager.getTokens(admin)));
    }

    @Test
    void reloadAppliesEditedConfig() throws Exception {
        // Only two keys are written, so every other setting keeps its Config default after the
        // reload.
        Files.writeString(CONFIG, "{\"normalPokemonCost\": 1, \"guiTitleMainMenu\": \"Shop\"}");
        run(admin, "/shinytoken reload");
        class_3222 p = player(0, "", "");
        run(p, "/shinyexchange");
        assertEquals("Shop", p.screenTitle);
        // normalPokemonCost 1 shows in the main menu's lore as Make Shiny: -1 Tokens.
        assertTrue(lore(p, 13).contains("Make Shiny: -1 Tokens"));
        // Cutting the JSON short makes load fail, so the stopping save below must leave the text
        // exactly as written.
        Files.writeString(CONFIG, "{\"normalPokemonCost\": 2,");
        assertTrue(run(admin, "/shinytoken reload").contains("§cSyneTra configuration could not be read"));
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(host.server);
        assertEquals("{\"normalPokemonCost\": 2,", Files.readString(CONFIG));
        Files.delete(CONFIG);
        run(admin, "/shinytoken reload");
        // With the file gone, reload writes the defaults again, so normalPokemonCost is back to 3
        // and later tests get a readable config.
        assertEquals(3, ConfigManager.config.normalPokemonCost);
    }

    @Test
    void balancesAreSavedAndReadBackOnStart() throws Exception {
        class_3222 p = player(0, "", "");
        run(admin, "/shinytoken set " + p.name + " 6");
        // Balances are keyed by the player's UUID string.
        String key = "\"" + p.method_5667() + "\": ";
        assertTrue(Files.readString(TOKENS).contains(key + "6"));
        Files.writeString(TOKENS, Files.readString(TOKENS).replace(key + "6", key + "11"));
        new SyneTra().onInitialize();
        // Editing the saved 6 to 11 and initializing again shows that balances are read back from
        // disk.
        assertEquals(11, TokenDataManager.getTokens(p));
        Path broken = TOKENS.resolveSibling("tokens.json.broken");
        Files.deleteIfExists(broken);
        // An unclosed object makes the token file unreadable, and after the next save its old text
        // must be kept in tokens.json.broken.
        Files.writeString(TOKENS, "{" + key + "12");
        new SyneTra().onInitialize();
        run(admin, "/shinytoken set " + p.name + " 1");
        assertEquals("{" + key + "12", Files.readString(broken));
    }

    @ParameterizedTest
    @CsvSource({"legendary, 8", "mythical, 10", "mythic, 10", "ultra-beast, 6", "ultra_beast, 6", "paradox, 5", "gen1, 3"})
    void costByLabel(String label, int cost) {
        class_3222 p = player(0, "{species:X,labels:[" + label + "]}", "");
        select(p, 11);
        // Both spellings map to the same cost, and a label with no special meaning, gen1, falls
        // back to normalPokemonCost 3.
        assertEquals("Make Shiny (Cost: " + cost + " Tokens)", slot(p, 23));
    }

    /** Clicks a button on the selected Pokémon and checks the refusal: its message, and no token moved. */
    static void refused(class_3222 p, int button, String message) {
        // The balance is taken before the menus open, so any payment during the click shows up as
        // a difference.
        int before = TokenDataManager.getTokens(p);
        select(p, 11);
        assertTrue(run(p, "click " + button).contains(message));
        assertEquals(before, TokenDataManager.getTokens(p));
    }

    @Test
    void exchangeRefusals() {
        class_3222 p = player(0, "{species:Charizard,shiny:true}", "");
        ConfigManager.config.allowExchangeShiny = false;
        refused(p, 21, "Exchanging shiny Pokémon is currently disabled.");
        ConfigManager.config = new ConfigManager.Config();
        ConfigManager.config.blacklistedSpecies.add("charizard");
        refused(p, 21, "blacklisted from exchange");
        ConfigManager.config = new ConfigManager.Config();
        select(p, 11);
        // Removing the Pokémon while its detail view is open makes the exchange find it gone from
        // both party and PC, and no token is paid.
        Cobblemon.INSTANCE.getStorage().getParty(p).remove(party(p, 0));
        assertTrue(run(p, "click 21").contains("no longer in your party or PC"));
        assertEquals(0, TokenDataManager.getTokens(p));
        refused(player(0, "{species:Pikachu}", ""), 21, "This Pokémon is not shiny!");
    }

    @Test
    void makeShinyRefusals() {
        class_3222 p = player(0, "{species:Mewtwo,labels:[legendary]}", "");
        // Mewtwo's legendary label costs 8 while the player has 0.
        refused(p, 23, "Need 8");
        // With 20 tokens, the refusals that follow cannot come from a lack of funds.
        run(admin, "/shinytoken give " + p.name + " 20");
        ConfigManager.config.allowMakeShiny = false;
        refused(p, 23, "Transforming Pokémon to shiny is currently disabled.");
        ConfigManager.config = new ConfigManager.Config();
        ConfigManager.config.blacklistedSpecies.add("mewtwo");
        refused(p, 23, "blacklisted from becoming shiny");
        ConfigManager.config = new ConfigManager.Config();
        ConfigManager.config.allowSpecialPokemonShiny = false;
        refused(p, 23, "Special/Legendary Pokémon are disabled");
        // After all these refusals Mewtwo must still not be shiny.
        assertFalse(party(p, 0).getShiny());
        refused(player(0, "{species:Pikachu,shiny:true}", ""), 23, "This Pokémon is already shiny!");
    }

    @Test
    void commandErrors() {
        class_3222 p = player(0, "", "");
        // The amount's minimum of 1 rejects 0 before the command runs.
        assertTrue(run(admin, "/shinytoken give " + p.name + " 0").contains("error: Integer must not be less than 1"));
        assertTrue(run(admin, "/shinytoken give Nobody 1").contains("error: No player was found"));
        // The level-0 player cannot even see give.
        assertTrue(run(p, "/shinytoken give " + p.name + " 1").contains("error: Unknown command"));
        assertEquals(0, TokenDataManager.getTokens(p));
    }
}
