// Stand-in for the Bukkit API: meta of an item that wears (uses taken from its durability).
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {

    int getDamage();

    void setDamage(int damage);
}
