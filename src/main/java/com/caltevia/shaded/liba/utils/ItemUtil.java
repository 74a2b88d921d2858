package com.caltevia.shaded.liba.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Item helpers that change the given stack in place and return it.
 */
public class ItemUtil {

    /**
     * Sets the display name, with colour codes translated.
     */
    public static ItemStack create(ItemStack item, String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(MinecraftColor.format(name));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Sets the display name and replaces the lore.
     */
    public static ItemStack create(ItemStack item, String name, List<String> lore) {
        create(item, name);
        ItemMeta meta = item.getItemMeta();
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Appends the lines below any lore the item already has.
     */
    public static ItemStack addLore(ItemStack item, List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        List<String> lines = meta.getLore() == null ? new ArrayList<>() : new ArrayList<>(meta.getLore());
        lines.addAll(lore);
        meta.setLore(lines);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack setGlow(ItemStack item, boolean glow) {
        ItemMeta meta = item.getItemMeta();
        meta.setEnchantmentGlintOverride(glow);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Adds the amount to the item's damage; with breakWhenWorn, an item whose damage reaches its
     * durability breaks (its amount drops to 0). Items without durability are left alone.
     */
    public static void damageItem(ItemStack item, int amount, boolean breakWhenWorn) {
        int maxDurability = item.getType().getMaxDurability();
        if (maxDurability <= 0 || !(item.getItemMeta() instanceof Damageable damageable)) return;
        damageable.setDamage(damageable.getDamage() + amount);
        if (breakWhenWorn && damageable.getDamage() >= maxDurability) {
            item.setAmount(0);
            return;
        }
        item.setItemMeta(damageable);
    }
}
