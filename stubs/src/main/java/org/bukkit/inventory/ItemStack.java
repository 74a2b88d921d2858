// Stand-in for the Bukkit API: an amount of one material with its meta (name, lore, damage, glint).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private int amount;
    private Meta meta = new Meta();

    public ItemStack(Material type) {
        this.type = type;
        this.amount = 1;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * An amount of 0 leaves an empty stack.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * A copy of the meta, written back with setItemMeta; null for AIR.
     */
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? new Meta() : ((Meta) itemMeta).copy();
        return true;
    }

    /**
     * The meta of every item; all of them can take damage.
     */
    private static final class Meta implements Damageable {

        String displayName;
        List<String> lore;
        Boolean glintOverride;
        int damage;

        Meta copy() {
            Meta copy = new Meta();
            copy.displayName = displayName;
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.glintOverride = glintOverride;
            copy.damage = damage;
            return copy;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public List<String> getLore() {
            return lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
        }

        @Override
        public void setEnchantmentGlintOverride(Boolean override) {
            glintOverride = override;
        }

        @Override
        public int getDamage() {
            return damage;
        }

        @Override
        public void setDamage(int damage) {
            this.damage = damage;
        }
    }
}
