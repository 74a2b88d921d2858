// Stand-in for the Bukkit API: an entity with a player inventory; it clicks and views inventories.
package org.bukkit.entity;

import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends Entity, InventoryHolder {

    @Override
    PlayerInventory getInventory();
}
