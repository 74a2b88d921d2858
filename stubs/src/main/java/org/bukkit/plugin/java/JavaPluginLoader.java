// Stand-in for the Bukkit API: creates a plugin's main class and switches it on and off.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {

    private JavaPluginLoader() {
    }

    /**
     * Creates the main class (a JavaPlugin with a no-argument constructor) through the loader and
     * gives it its description, data folder plugins/<name>/, server and logger.
     */
    public static JavaPlugin loadPlugin(Server server, PluginDescriptionFile description, ClassLoader loader) {
        JavaPlugin plugin;
        try {
            plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Cannot create main class " + description.getMain() + " of " + description.getName(), e);
        }
        plugin.init(server, description, new File(new File(server.getWorldContainer(), "plugins"), description.getName()));
        return plugin;
    }

    public static void setEnabled(Plugin plugin, boolean enabled) {
        ((JavaPlugin) plugin).setEnabled(enabled);
    }
}
