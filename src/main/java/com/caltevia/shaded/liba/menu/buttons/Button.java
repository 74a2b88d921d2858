package com.caltevia.shaded.liba.menu.buttons;

import org.bukkit.inventory.ItemStack;

/**
 * The item a menu slot shows. Its type is null unless set, so it is drawn only on render.
 */
public abstract class Button {

    ButtonType buttonType;

    public abstract ItemStack getItem();

    public ButtonType getButtonType() {
        return buttonType;
    }

    public void setButtonType(ButtonType buttonType) {
        this.buttonType = buttonType;
    }
}
