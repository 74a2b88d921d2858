/*
 * Looks up a player by UUID, returning them only while online and null otherwise, and sends a
 * message to that player through MinecraftColor.format. If the player is offline, nothing is sent.
 */
package com.caltevia.shaded.liba.utils.player;

import com.caltevia.shaded.liba.utils.MinecraftColor;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlayerUtils {

    public static Player getPlayer(UUID uuid) {
        OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
        if (player.isOnline()) {
            // The cast assumes the object returned for this UUID is a Player whenever isOnline
            // reports true.
            return (Player) player;
        }
        return null;
    }

    public static void sendMessage(UUID uuid, String message) {
        Player player = getPlayer(uuid);
        if (player != null) {
            if (player.isOnline()) {
                player.sendMessage(MinecraftColor.format(message));
            }
        }
    }
}
