/*
 * A Bukkit custom event for a completed tree chop. It carries the player, the number of blocks
 * chopped, the block material and the root location, all fixed at construction. ChopedListener
 * reads the count and material to award XP and to update the player's total. Bukkit requires the
 * static HandlerList, which both getHandlerList and getHandlers return.
 */
package com.caltevia.listener;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class TreeChopEvent extends Event {


    /**
     * One list is shared by every instance, so handlers registered for this event type see each
     * one fired.
     */
    private static final HandlerList HANDLER_LIST = new HandlerList();


    private final Player player;


    private final Material blockMaterial;
    private final Location rootLocation;

    /**
     * ChopedListener uses this as the XP multiplier and as the increment to the stored total.
     */
    private final int choppedBlocks;

    /**
     * The count comes before the material in the argument order.
     */
    public TreeChopEvent(Player player, int choppedBlocks, Material blockMaterial, Location rootLocation) {
        this.choppedBlocks = choppedBlocks;
        this.player = player;
        this.blockMaterial = blockMaterial;
        this.rootLocation = rootLocation;
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }

    public int getChoppedBlocks() {
        return this.choppedBlocks;
    }

    public Material getBlockMaterial() {
        return blockMaterial;
    }

    public Player getPlayer() {
        return player;
    }
    @NotNull
    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    @Override
    public String toString() {
        return "TreeChopEvent{" +
                "choppedBlocks=" + choppedBlocks +
                ", player=" + player +
                ", blockMaterial=" + blockMaterial +
                ", rootLocation=" + rootLocation +
                '}';
    }

    public Location getRootLocation() {
        return rootLocation;
    }
}
