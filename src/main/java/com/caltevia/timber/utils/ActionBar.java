/*
 * Keeps a thread-safe map of tracked players and, once startScheduler runs, sends each tracked
 * player who is online an action-bar message every 5 ticks saying whether their tree breaking is
 * on or off. addPlayer and removePlayer change the map only while the config enables the action
 * bar. Removing a player also blanks their bar. stopScheduler cancels the repeating task if one
 * was started.
 */
package com.caltevia.timber.utils;

import com.caltevia.shaded.liba.utils.MinecraftColor;
import com.caltevia.timber.Timber;
import com.caltevia.timber.player.TimberPlayer;
import com.caltevia.timber.player.TimberPlayerManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class ActionBar {
    /**
     * Keyed by UUID, so adding the same player again replaces the entry; a concurrent map because
     * the timer task reads it off the main thread while join and quit handlers may change it.
     */
    private static final ConcurrentHashMap<UUID, TimberPlayer> timberPlayerHashMap = new ConcurrentHashMap<>();
    static BukkitTask scheduler;

    public static void startScheduler() {
        scheduler = Bukkit.getScheduler().runTaskTimerAsynchronously(Timber.getPlugin(), () -> {
            timberPlayerHashMap.values().forEach(p -> {
                Player player = Bukkit.getPlayer(p.getUuid());
                // Offline or unknown players stay in the map and are just skipped on every run
                // until removed.
                if (player == null || !player.isOnline()) {
                    return;
                }
                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(p.canTreeBreak() ? MinecraftColor.format(Timber.getPlugin().getTimberConfig().getEnableMessageActionBar()) : MinecraftColor.format(Timber.getPlugin().getTimberConfig().getDisableMessageActionBar())));
            });
        }, 0, 5);
    }

    public static void addPlayer(UUID uuid) {
        if (Timber.getPlugin().getTimberConfig().isEnableActionBar()) {
            timberPlayerHashMap.put(uuid, TimberPlayerManager.getTimberPlayer(uuid));
        }
    }

    public static void removePlayer(UUID uuid) {
        if (Timber.getPlugin().getTimberConfig().isEnableActionBar()) {
            timberPlayerHashMap.remove(uuid);
            Player player = Bukkit.getPlayer(uuid);
            if (player != null && player.isOnline()) {
                // A single space overwrites the last on/off message so it does not stay on screen
                // after tracking stops.
                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(" "));
            }
        }
    }

    public static void stopScheduler() {
        if (scheduler != null) {
            scheduler.cancel();
        }
    }
}
