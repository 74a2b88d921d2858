package com.caltevia.shaded.liba.gui;

/**
 * Only GUI slots, and slots with no MenuSlot, block item drags in InventoryListener.
 */
public enum SlotType {
    /**
     * default mode (needs more updates for you)
     */
    GUI,
    /**
     * move action (requires more updates for its own)
     */
    SLOT,

    /**
     * do not render item for viewers
     * */
    NOTRENDER
}
