package com.caltevia.shaded.liba.gui;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Item plus click handler for one gui slot; slotType defaults to GUI, so drags onto it are
 * cancelled.
 */
public class MenuSlot {


    ItemStack guiItem;

    Consumer<InventoryClickEvent> event;


    SlotType slotType = SlotType.GUI;


    /**
     * slot generator
     * @param guiItem item for render
     * @param event is slot needs event - set here
     * */
    public MenuSlot(ItemStack guiItem, Consumer<InventoryClickEvent> event){
        this.guiItem = guiItem;
        this.event = event;
    }

    /**
     * slot generator
     * @param guiItem item for render
     * @param event is slot needs event - set here
     * */
    public MenuSlot(ItemStack guiItem, Consumer<InventoryClickEvent> event, SlotType type){
        this.guiItem = guiItem;
        this.event = event;
        this.slotType = type;
    }

    public Consumer<InventoryClickEvent> getEvent() {
        return event;
    }

    public ItemStack getGuiItem() {
        return guiItem;
    }

    public void setGuiItem(ItemStack guiItem) {
        this.guiItem = guiItem;
    }

    public SlotType getSlotType() {
        return slotType;
    }
}
