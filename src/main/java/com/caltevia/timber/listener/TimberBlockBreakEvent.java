/*
 * A cancellable Bukkit event that carries the player, the tree being felled and the log about to
 * break. Listeners registered for it can read all three and call setCancelled, and isCancelled
 * reports their choice back to the code that fired it.
 */
package com.caltevia.timber.listener;

import com.caltevia.timber.Tree;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called by Tree.treeFall before each log of a felled tree breaks; a cancelled log stays.
 */
public class TimberBlockBreakEvent extends Event implements Cancellable {

    /**
     * Bukkit finds an event's listeners through the static getHandlerList, so this single list is
     * shared by every instance and both accessors return it.
     */
    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final Player player;
    private final Tree tree;
    private final Block block;
    private boolean cancelled;

    public TimberBlockBreakEvent(Player player, Tree tree, Block block) {
        this.player = player;
        this.tree = tree;
        this.block = block;
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public Player getPlayer() {
        return player;
    }

    public Tree getTree() {
        return tree;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
