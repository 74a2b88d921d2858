// Stand-in for the Bukkit API: numbered slots of items, owned by a holder.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    /**
     * The very stack stored in the slot, or null when the slot is empty (nothing, AIR or amount 0).
     */
    public ItemStack getItem(int index) {
        ItemStack item = items[index];
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item;
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }
}
