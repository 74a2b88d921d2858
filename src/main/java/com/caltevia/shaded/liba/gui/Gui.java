package com.caltevia.shaded.liba.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * An inventory holder whose slots are MenuSlots; InventoryListener hands it the clicks, opens,
 * closes and drags of its views. A subclass supplies the inventory and the slots.
 */
public abstract class Gui implements InventoryHolder {

    Player owner;
    InventoryType inventoryType = InventoryType.GUI;

    public abstract MenuSlot getMenuSlot(int slot);

    /**
     * Runs the handler of the clicked slot, if it has one.
     */
    public void clickInventory(InventoryClickEvent e) {
        MenuSlot menuSlot = getMenuSlot(e.getRawSlot());
        if (menuSlot != null && menuSlot.getEvent() != null) menuSlot.getEvent().accept(e);
    }

    public Player getOwner() {
        return owner;
    }

    public void setOwner(Player owner) {
        this.owner = owner;
    }

    /**
     * The owner leaving frees the Gui for the next player who opens it.
     */
    public void removeViewer(Player player) {
        if (player.equals(owner)) owner = null;
    }

    public InventoryType getInventoryType() {
        return inventoryType;
    }
}
