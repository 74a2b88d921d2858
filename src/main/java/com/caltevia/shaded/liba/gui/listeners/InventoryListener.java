/*
 * Routes Bukkit inventory events to a Gui when the top or opened inventory is held by one. Clicks
 * go to the Gui. The first player to open a Gui becomes its owner, and closing it removes that
 * player as a viewer. Drags that touch the top inventory are cancelled unless each dragged top
 * slot is a menu slot whose type is not GUI.
 */
package com.caltevia.shaded.liba.gui.listeners;

import com.caltevia.shaded.liba.gui.Gui;
import com.caltevia.shaded.liba.gui.InventoryType;
import com.caltevia.shaded.liba.gui.SlotType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class InventoryListener implements Listener {

    @EventHandler
    public void inventoryClick(InventoryClickEvent e) {
        // The view's top inventory is used, so clicks in the player's own lower inventory still
        // reach the Gui.
        Inventory inventory = e.getView().getTopInventory();
        if(inventory.getHolder() instanceof  Gui){
            Gui gui = (Gui) inventory.getHolder();
            gui.clickInventory(e);
        }
    }


    public void move(InventoryMoveItemEvent e){
    }

    @EventHandler
    public void openInventory(InventoryOpenEvent e){
        Inventory openInventory = e.getInventory();
        InventoryHolder holder = openInventory.getHolder();

        if(holder instanceof  Gui){
            Gui gui = (Gui) holder;
            // The owner is set only once, and later openers don't replace it.
            if (gui.getOwner() == null) {
               gui.setOwner((Player) e.getPlayer());
            }
        }
    }

    @EventHandler
    public void closeInventory(InventoryCloseEvent e){
        Inventory inventory = e.getInventory();
        if(inventory.getHolder() instanceof  Gui){
            Gui gui = (Gui) inventory.getHolder();
            gui.removeViewer((Player)  e.getPlayer());
        }
    }


    @EventHandler
    public void inventoryDrag(InventoryDragEvent event){
        InventoryHolder holder = event.getView().getTopInventory().getHolder();
        if(holder instanceof Gui){
            Gui gui = (Gui) holder;

            // Filtering applies only when the type is not INVENTORY, so drags on INVENTORY-type
            // guis are never cancelled here.
            if(!gui.getInventoryType().equals(InventoryType.INVENTORY)){
            if (event.getWhoClicked().getInventory() == event.getInventory()) {
                return;
            }
            // Raw slots below the top inventory's size belong to the Gui. With a 27-slot top, raw
            // slot 30 is in the player inventory and is skipped. One empty or GUI-type slot is
            // enough to cancel the whole drag.
            for (Integer slot : event.getRawSlots()) {
                if (slot < event.getView().getTopInventory().getSize()) {
                    if(gui.getMenuSlot(slot)==null || gui.getMenuSlot(slot).getSlotType().equals(SlotType.GUI)) {
                        event.setCancelled(true);
                        break;
                    }
                }
            }
            return;
        }}
    }

}
