/*
 * Holds one player's timber toggle and felled-block count, and decides whether that player may
 * fell trees right now using their live online state, permission, sneaking and held item.
 */
package com.caltevia.timber.player;

import com.caltevia.timber.Timber;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TimberPlayer {

    private final UUID uuid;
    /**
     * New players start with timber enabled.
     */
    private boolean enable = true;
    private int blockcutes;

    public TimberPlayer(UUID player) {
        this.uuid = player;
    }

    public UUID getUuid() {
        return uuid;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean canTreeBreak(){
        Player player = Bukkit.getPlayer(uuid);

        // Bukkit.getPlayer returns null for an offline UUID, so offline players can never fell.
        if(player == null || !player.isOnline())return false;

        // All four must hold: holding the permission, the toggle on, not sneaking, and a main-hand
        // type outside the blocked-axes list. Sneaking gives a quick way to break a log normally.
        return player.hasPermission("timber.capitate")
                &&  enable
                && !player.isSneaking()
                && !Timber.getPlugin().getBlock_axe().contains(player.getInventory().getItemInMainHand().getType());
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setBlockcutes(int blockcutes) {
        this.blockcutes = blockcutes;
    }

    public int getBlockcutes() {
        return blockcutes;
    }
}
