package com.caltevia.shaded.liba.utils;

import net.md_5.bungee.api.ChatColor;

public class MinecraftColor {

    /**
     * Turns '&' colour codes into the section sign Minecraft renders, e.g. "&aOn" becomes "§aOn".
     */
    public static String format(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
