// Stand-in for the Bukkit API: the sounds the plugin plays.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_HAT,
    BLOCK_WOOD_BREAK,
    ITEM_CROP_PLANT,
    UI_TOAST_IN
}
