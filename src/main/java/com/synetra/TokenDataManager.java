/*
 * Keeps each UUID's token balance in a concurrent in-memory map that mirrors
 * config/synetra/tokens.json. load replaces the map with the file's contents. Every setTokens
 * call, including those made by addTokens and takeTokens, stores a non-negative value and then
 * rewrites the whole file through save. The overloads that take a class_3222 only resolve a UUID
 * with method_5667 and then delegate to the UUID versions.
 */
package com.synetra;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TokenDataManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("synetra");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_DIR = new File("config/synetra");
    private static final File DATA_FILE = new File(CONFIG_DIR, "tokens.json");

    // 内存中的代币数据
    private static final Map<UUID, Integer> TOKEN_DATA = new ConcurrentHashMap<>();

    public static void load() {
        try {
            if (!CONFIG_DIR.exists()) {
                CONFIG_DIR.mkdirs();
            }
            if (DATA_FILE.exists()) {
                try (FileReader reader = new FileReader(DATA_FILE)) {
                    Type type = new TypeToken<Map<UUID, Integer>>(){}.getType();
                    Map<UUID, Integer> loaded = GSON.fromJson(reader, type);
                    // Gson yields null for an empty file, in which case the map is left as it is;
                    // a parsed map replaces the old contents entirely rather than being merged
                    // into them.
                    if (loaded != null) {
                        TOKEN_DATA.clear();
                        TOKEN_DATA.putAll(loaded);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("Failed to load Shiny Token data, moving it to tokens.json.broken", e);
            // the next save would otherwise overwrite every stored balance
            DATA_FILE.renameTo(new File(CONFIG_DIR, "tokens.json.broken"));
        }
    }

    public static void save() {
        try {
            if (!CONFIG_DIR.exists()) {
                CONFIG_DIR.mkdirs();
            }
            try (FileWriter writer = new FileWriter(DATA_FILE)) {
                GSON.toJson(TOKEN_DATA, writer);
            }
        } catch (Exception e) {
            LOGGER.error("Failed to save Shiny Token data", e);
        }
    }

    /**
     * 获取玩家当前的代币数量
     */
    public static int getTokens(UUID uuid) {
        // A UUID with no entry reads as 0 and no entry is created, so an unknown player starts
        // with an empty balance.
        return TOKEN_DATA.getOrDefault(uuid, 0);
    }

    public static int getTokens(class_3222 player) {
        return getTokens(player.method_5667());
    }

    /**
     * 设置玩家的代币数量
     */
    public static void setTokens(UUID uuid, int amount) {
        // Negative amounts are clamped, so setTokens(uuid, -5) stores 0; each call then rewrites
        // the whole file rather than only the changed entry.
        TOKEN_DATA.put(uuid, Math.max(0, amount));
        save();
    }

    public static void setTokens(class_3222 player, int amount) {
        setTokens(player.method_5667(), amount);
    }

    /**
     * 增加代币
     */
    public static void addTokens(class_3222 player, int amount) {
        int current = getTokens(player);
        // Example: a balance of 3 with amount 4 stores 7; with amount -10, the sum of -7 is
        // clamped to 0 by setTokens.
        setTokens(player, current + amount);
    }

    /**
     * 扣除代币
     * @return 如果成功扣除返回 true，否则返回 false
     */
    public static boolean takeTokens(class_3222 player, int amount) {
        int current = getTokens(player);
        // Example: a balance of 10 with amount 4 stores 6 and returns true; with amount 12 it
        // returns false, and neither the map nor the file is touched.
        if (current >= amount) {
            setTokens(player, current - amount);
            return true;
        }
        return false;
    }
}
