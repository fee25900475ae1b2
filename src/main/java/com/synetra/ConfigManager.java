/*
 * Keeps the mod's settings in one static Config and moves it to and from
 * config/synetra/config.json as pretty-printed JSON with Gson. load() writes the defaults when the
 * file is absent, swaps in the parsed object when the file reads, and on a read error keeps the
 * old values and sets fileBroken. save() writes the current config unless fileBroken is set, and
 * only the next load clears that flag.
 */
package com.synetra;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("synetra");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_DIR = new File("config/synetra");
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "config.json");

    /**
     * load() replaces this object rather than editing it, so a reference to an old Config kept
     * elsewhere goes stale after a reload.
     */
    public static Config config = new Config();
    // set while config.json cannot be read: save() leaves it as it is, for the operator to mend
    private static boolean fileBroken = false;

    /**
     * Gson fills an instance made by this class's no-argument constructor, so any key missing from
     * the file keeps the default shown here.
     */
    public static class Config {
        public int tokenRewardForExchange = 1;
        public int normalPokemonCost = 3;
        public int legendaryCost = 8;
        public int mythicalCost = 10;
        public int ultraBeastCost = 6;
        public int paradoxCost = 5;
        public String guiTitleMainMenu = "Shiny Exchange";
        public String guiTitlePartyMenu = "Select from Party";
        public String guiTitlePCMenu = "Select from PC";
        public boolean showIVsInLore = true;
        public boolean showEVsInLore = true;
        public boolean enableSounds = true;
        public boolean enableParticles = true;
        public boolean allowExchangeShiny = true;
        public boolean allowMakeShiny = true;
        public boolean allowSpecialPokemonShiny = true;
        // 小写的物种名
        public List<String> blacklistedSpecies = new ArrayList<>();
    }

    /** @return false when config.json could not be read and the previous values stay */
    public static boolean load() {
        fileBroken = false;
        if (!CONFIG_FILE.exists()) {
            config = new Config();
            save();
            return true;
        }
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            Config loaded = GSON.fromJson(reader, Config.class);
            // An empty file makes Gson return null, and then config keeps its current values while
            // load still returns true.
            if (loaded != null) {
                config = loaded;
            }
        } catch (Exception e) {
            LOGGER.error("Failed to load SyneTra config", e);
            fileBroken = true;
        }
        return !fileBroken;
    }

    public static void save() {
        if (fileBroken) return;
        try {
            if (!CONFIG_DIR.exists()) {
                CONFIG_DIR.mkdirs();
            }
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(config, writer);
            }
        } catch (Exception e) {
            LOGGER.error("Failed to save SyneTra config", e);
        }
    }
}
