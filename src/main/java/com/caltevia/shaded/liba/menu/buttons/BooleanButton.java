package com.caltevia.shaded.liba.menu.buttons;

import org.bukkit.inventory.ItemStack;

/**
 * Shows the true item or the false item after its state. It is updatable from the start, so a
 * state changed by setVariable in its click action is redrawn at once.
 */
public class BooleanButton extends Button {

    ItemStack trueItem;
    ItemStack falseItem;
    boolean variable;

    public BooleanButton(ItemStack trueItem, ItemStack falseItem, boolean variable) {
        this.trueItem = trueItem;
        this.falseItem = falseItem;
        this.variable = variable;
        setButtonType(ButtonType.updatable);
    }

    public void setVariable(boolean variable) {
        this.variable = variable;
    }

    @Override
    public ItemStack getItem() {
        return variable ? trueItem : falseItem;
    }
}
