/*
 * Registers two Brigadier command trees: /shinyexchange, which passes the source's method_9207
 * result to ShinyExchangeUI.openFor, and /shinytoken, whose reload, give, set and query branches
 * either reload ConfigManager or read and change token balances through ShinyExchangeUI. Each
 * branch reads its arguments from the command context, acts on every resolved target, then reports
 * back to the source. The integer each lambda returns becomes the command's result, so give and
 * set report how many targets they touched, while query reports the balance itself.
 */
package com.synetra;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

/**
 * Commands for Shiny Exchange.
 */
public class ShinyCommands {

    /**
     * Nothing is registered until a caller hands over the dispatcher; in this mod, SyneTra does
     * that from its command registration callback.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // /shinyexchange - 打开兑换菜单（仅限玩家）
        dispatcher.register(class_2170.method_9247("shinyexchange")
            .requires(Permissions.require("synetra.command.exchange", true))
            .executes(ctx -> {
                class_3222 player = ctx.getSource().method_9207();
                ShinyExchangeUI.openFor(player);
                return 1;
            })
        );

        // /shinytoken - 管理命令和查询
        dispatcher.register(class_2170.method_9247("shinytoken")
            .requires(Permissions.require("synetra.command.admin", 2))
            // 重载配置
            .then(class_2170.method_9247("reload")
                .executes(ctx -> {
                    // ConfigManager.load reports a failed read by returning false; the command
                    // then returns 0 instead of 1, and the operator is told that the settings
                    // already in effect were kept.
                    if (!ConfigManager.load()) {
                        ctx.getSource().method_9226(() -> class_2561.method_43470("§cSyneTra configuration could not be read; the previous settings stay."), true);
                        return 0;
                    }
                    ctx.getSource().method_9226(() -> class_2561.method_43470("§aSyneTra configuration reloaded successfully."), true);
                    return 1;
                })
            )
            // 发放代币
            .then(class_2170.method_9247("give")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                        .executes(ctx -> {
                            // The targets argument can resolve to several entries, and each one
                            // gets the same amount: a selector matching three targets with amount
                            // 5 hands out 15 tokens in total and returns 3.
                            Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
                            // IntegerArgumentType.integer(1) makes Brigadier reject amounts below
                            // 1 before this lambda runs, so give can never reduce a balance.
                            int amount = IntegerArgumentType.getInteger(ctx, "amount");
                            for (class_3222 player : targets) {
                                ShinyExchangeUI.giveTokens(player, amount);
                                // Each recipient gets its own message, and after the loop a single
                                // summary goes to the command source.
                                player.method_43502(class_2561.method_43470("§aReceived " + amount + " Shiny Tokens."), false);
                            }
                            ctx.getSource().method_9226(() -> class_2561.method_43470("Gave " + amount + " Shiny Tokens to " + targets.size() + " player(s)."), true);
                            return targets.size();
                        })
                    )
                )
            )
            // 设置代币
            .then(class_2170.method_9247("set")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                        .executes(ctx -> {
                            Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
                            // Unlike give, the lower bound here is 0, so set can clear a balance
                            // completely.
                            int amount = IntegerArgumentType.getInteger(ctx, "amount");
                            for (class_3222 player : targets) {
                                ShinyExchangeUI.setTokens(player, amount);
                                // 播放一个简单的提示音
                                ShinyExchangeUI.playSound(player, class_3417.field_14627, 1.0F, 1.2F);
                                player.method_43502(class_2561.method_43470("§aYour Shiny Token balance was set to " + amount + "."), false);
                            }
                            ctx.getSource().method_9226(() -> class_2561.method_43470("Set Shiny Token balance of " + targets.size() + " player(s) to " + amount + "."), true);
                            return targets.size();
                        })
                    )
                )
            )
            // 查询代币
            .then(class_2170.method_9247("query")
                .then(class_2170.method_9244("target", class_2186.method_9305())
                    .executes(ctx -> {
                        // This branch uses method_9305, not the method_9308 used by give and set,
                        // and reads a single target rather than a collection.
                        class_3222 target = class_2186.method_9315(ctx, "target");
                        int count = ShinyExchangeUI.getTokens(target);
                        ctx.getSource().method_9226(() -> class_2561.method_43470(target.method_5820() + " has " + count + " Shiny Tokens."), false);
                        // Here the balance is the return value, whereas give and set return target
                        // counts.
                        return count;
                    })
                )
                .executes(ctx -> {
                    // Without a target argument, query falls through to this executes, which looks
                    // up the source's own method_9207 result and messages it directly.
                    class_3222 player = ctx.getSource().method_9207();
                    int count = ShinyExchangeUI.getTokens(player);
                    player.method_43502(class_2561.method_43470("You currently have " + count + " Shiny Tokens."), false);
                    return count;
                })
            )
        );
    }
}
