// Stand-in for the Bukkit API: a plugin as the server and other plugins see it.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {

    String getName();

    PluginDescriptionFile getDescription();

    Server getServer();

    /**
     * plugins/<name>/ in the server's folder.
     */
    File getDataFolder();

    Logger getLogger();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
