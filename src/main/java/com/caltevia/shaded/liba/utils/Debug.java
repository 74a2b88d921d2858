package com.caltevia.shaded.liba.utils;

import org.bukkit.Bukkit;

/**
 * Debug output, printed only while the debug flag of dev.yml is on. Static, so it works before
 * Liba is built.
 */
public class Debug {

    private static boolean debug;

    public static void setDebug(boolean debug) {
        Debug.debug = debug;
    }

    public static void log(String message) {
        if (debug) Bukkit.getLogger().info("[Debug] " + message);
    }

    /**
     * Sends the message to the chat of every online player.
     */
    public static void logChat(String message) {
        if (debug) Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage("[Debug] " + message));
    }
}
