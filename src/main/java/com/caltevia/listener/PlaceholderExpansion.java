/*
 * Serves PlaceholderAPI values under the identifier "timber". onRequest answers "chopedtrees" with
 * the online player's chopped-block total, "top_N" and "top_N_amount" from the plugin's top data,
 * and "status" from needsperms, the permission and the player's toggle. onPlaceholderRequest
 * answers only "status". Any other parameter returns null.
 */
package com.caltevia.listener;

import com.galravia.utils.file.FileChecker;
import com.caltevia.PlayerConfig;
import com.caltevia.TreeCapitator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlaceholderExpansion extends me.clip.placeholderapi.expansion.PlaceholderExpansion {


    /**
     * Read only for the needsperms flag.
     */
    FileChecker storage;

    public PlaceholderExpansion(FileChecker config) {
        storage = config;
    }


    @NotNull
    @Override
    public String getIdentifier() {
        // With this identifier, placeholders take the form %timber_<params>%, for example
        // %timber_top_1%.
        return "timber";
    }

    @NotNull
    @Override
    public String getAuthor() {
        return "SampleAuthor";
    }

    @NotNull
    @Override
    public String getVersion() {
        // This reports the server's version string, not a plugin version.
        return TreeCapitator.getInstance().getServer().getVersion();
    }
    @Nullable
    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        // Null when there is no player, or the player is offline.
        Player onlinePlayer = player != null ? player.getPlayer() : null;

        if (params.equalsIgnoreCase("chopedtrees")) {
            if (onlinePlayer == null) {
                // Offline or missing players report "0" rather than reading stored data.
                return "0";
            }
            PlayerConfig cfg = TreeCapitator.getInstance().getPlayerConfig(onlinePlayer);
            return String.valueOf(cfg.getBlockcutes());
        }
        if (params.toLowerCase().startsWith("top_")) {
            // params is passed lowercased, so "TOP_1" matches the same patterns as "top_1".
            return getTopPlaceholder(params.toLowerCase());
        }

        if (params.equalsIgnoreCase("status")) {
            if (onlinePlayer == null) {
                return "false";
            }
            // When permissions are off, the player's toggle alone decides the status.
            if (!storage.getBool("needsperms")) {

                return TreeCapitator.getInstance().getPlayerConfig(onlinePlayer).isCantreecapitate() ? "true" : "false";
            }
            if (onlinePlayer.hasPermission("timber.capitate")) {
                if (TreeCapitator.getInstance().getPlayerConfig(onlinePlayer).isCantreecapitate()) {
                    return "true";
                }

            }
            return "false";
        }

        // null tells PlaceholderAPI the parameter is unknown.
        return null;
    }




    @Nullable
    @Override
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        if (params.equalsIgnoreCase("status")) {
            // This path returns "true" without checking the toggle when needsperms is false.
            if (!storage.getBool("needsperms")) {
                return "true";
            }
            if (player.hasPermission("timber.capitate")) {
                if (TreeCapitator.getInstance().getPlayerConfig(player).isCantreecapitate()) {
                    return "true";
                }

            }
            return "false";
        }
        return null;
    }

    private String getTopPlaceholder(String params) {
        Map<String, Integer> top = TreeCapitator.getInstance().getTopData();

        // On an empty map, both top forms return "0", including the name form.
        if (top.isEmpty()) return "0";
        // The list copies the map's iteration order without sorting, so rank N is the Nth entry in
        // that order.
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(top.entrySet());


        try {

            if (params.matches("top_\\d+$")) {
                // For "top_3", the split gives "3" and the index 2. "top_0" gives -1, and get
                // throws. A number too large for an int fails to parse. In both cases the
                // exception is caught and null is returned.
                int index = Integer.parseInt(params.split("_")[1]) - 1;
                if (index < sorted.size()) {
                    return sorted.get(index).getKey();
                } else {
                    return "-";
                }
            }


            else if (params.matches("top_\\d+_amount$")) {
                // For "top_3_amount", split("_")[1] is "3", so the value at index 2 is returned.
                int index = Integer.parseInt(params.split("_")[1]) - 1;
                if (index < sorted.size()) {
                    return String.valueOf(sorted.get(index).getValue());
                } else {
                    return "0";
                }
            }

        } catch (Exception ignored) {

        }

        // Other "top_" forms, such as "top_x", and caught exceptions both end here.
        return null;
    }
}
