package com.caltevia.shaded.liba.gui;

/**
 * Which part of a view a Gui handles; drags are checked only when it is not INVENTORY.
 */
public enum InventoryType {
    /**
     * gui inventory only (without bottom inventory)
     * */
    GUI,
    /**
     * bottom inventory only
     * */
    INVENTORY;
}
