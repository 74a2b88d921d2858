// Stand-in for the Bukkit API: a player changes the held hotbar slot; fired before the change.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerItemHeldEvent extends PlayerEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    private final int current;
    public PlayerItemHeldEvent(Player player, int current) {
        super(player);
        this.current = current;
    }

    public int getNewSlot() {
        return current;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
