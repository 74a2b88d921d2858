// Stand-in for the Bukkit API: what an inventory belongs to (a menu, a player).
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
