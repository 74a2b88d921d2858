// Stand-in for the Bukkit API: a player known by UUID, online or not.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    /**
     * Null when this UUID never joined the server.
     */
    String getName();

    UUID getUniqueId();

    boolean isOnline();

    /**
     * The online player, or null.
     */
    Player getPlayer();
}
