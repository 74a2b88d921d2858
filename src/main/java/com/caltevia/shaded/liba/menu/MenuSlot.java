/*
 * Pairs a Button, whose item Menu draws into the slot, with that slot's ClickAction. Menu reads
 * the action field directly in getClickAction, and either part can be replaced after creation.
 */
package com.caltevia.shaded.liba.menu;

import com.caltevia.shaded.liba.menu.buttons.Button;

public class MenuSlot {

    Menu.ClickAction clickAction;
    Button button;

    public MenuSlot(Button button, Menu.ClickAction clickAction){
        this.clickAction = clickAction;
        this.button = button;
    }

    public Menu.ClickAction getClickAction() {
        return clickAction;
    }

    public void setClickAction(Menu.ClickAction clickAction) {
        this.clickAction = clickAction;
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }
}
