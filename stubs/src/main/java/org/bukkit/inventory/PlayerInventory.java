// Stand-in for the Bukkit API: a player's 41 slots (hotbar 0-8, storage 9-35, armour, off hand) and held slot.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {

    private int heldItemSlot;

    public PlayerInventory(HumanEntity owner) {
        super(owner, 41, "Inventory");
    }

    /**
     * The stored stack itself, so changes to it apply in place; AIR when the hand is empty.
     */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldItemSlot = slot;
    }
}
