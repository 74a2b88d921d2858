// Stand-in for the Bukkit API: a click on a raw slot of a view.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryInteractEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    private final int rawSlot;
    private final int slot;
    private final Inventory clickedInventory;

    /**
     * Raw slots count the top inventory first, then the player's inventory: its 27 storage slots
     * (9 to 35), then the hotbar (0 to 8). A negative raw slot is a click outside.
     */
    public InventoryClickEvent(InventoryView view, int rawSlot) {
        super(view);
        this.rawSlot = rawSlot;
        int topSize = view.getTopInventory().getSize();
        if (rawSlot < 0) {
            clickedInventory = null;
            slot = rawSlot;
        } else if (rawSlot < topSize) {
            clickedInventory = view.getTopInventory();
            slot = rawSlot;
        } else {
            clickedInventory = view.getBottomInventory();
            int index = rawSlot - topSize;
            slot = index < 27 ? index + 9 : index - 27;
        }
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /**
     * The slot within the clicked inventory.
     */
    public int getSlot() {
        return slot;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
