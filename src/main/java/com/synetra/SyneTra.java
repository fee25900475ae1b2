/*
 * Fabric entry point that loads configuration and token balances at startup, writes both back when
 * the server stops, and hooks ShinyCommands into command registration.
 */
package com.synetra;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyneTra implements ModInitializer {

    public static final String MOD_ID = "synetra";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing SyneTra");

        // 初始化配置
        ConfigManager.load();
        // 加载代币数据
        TokenDataManager.load();

        // 注册服务器生命周期事件监听（保存数据）
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // Token balances are already written on every setTokens call; this save also covers
            // any change in memory since the last write, and it runs before the config save.
            TokenDataManager.save();
            ConfigManager.save();
        });

        // 注册命令
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            ShinyCommands.register(dispatcher);
        });
    }
}
