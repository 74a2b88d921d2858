package com.caltevia.shaded.liba.menu.buttons;

import org.bukkit.inventory.ItemStack;

/**
 * A button that always shows the same item.
 */
public class TextButton extends Button {

    ItemStack item;

    public TextButton(ItemStack item) {
        this.item = item;
    }

    @Override
    public ItemStack getItem() {
        return item;
    }
}
