package com.caltevia.shaded.liba.menu.buttons;

/**
 * An updatable button is redrawn in its slot after each click, so a changed state shows at once.
 */
public enum ButtonType {
    updatable
}
