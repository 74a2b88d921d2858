/*
 * Sets up the shaded library for a host plugin. The constructor stores the plugin and this
 * instance in static fields, loads a dev.yml settings file with two defaults, applies its debug
 * flag, and registers the inventory and menu listeners. Other code reads the plugin and instance
 * through the static getters, so the constructor must run before those getters. Version checking
 * and metrics are separate registrations made afterwards, and onDisable closes menus that are
 * still open.
 */
package com.caltevia.shaded.liba;

import com.caltevia.shaded.liba.gui.listeners.InventoryListener;
import com.caltevia.shaded.liba.menu.Menu;
import com.caltevia.shaded.liba.menu.listener.MenuListener;
import com.caltevia.shaded.liba.utils.Debug;
import com.caltevia.shaded.liba.utils.file.FileChecker;
import com.caltevia.shaded.liba.version.VersionChecker;
import com.caltevia.shaded.liba.version.VersionListener;

import java.io.File;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Liba {

    private static Plugin plugin;
    private static Liba liba;

    FileChecker config;

    public Liba(Plugin plugin) {
        Liba.liba = this;
        setPlugin(plugin);
        // The defaults are declared in needle, and the file sits in the plugin's data folder.
        this.config = new FileChecker(plugin.getDataFolder() + File.separator + "dev.yml") {
            @Override
            public void needle() {
                addParam("version-notifier", true, "If enabled, you will be notified when new versions are available");
                addParam("debug", false,"Need for testing plugin, do not use on production ");
            }
        };
        config.checkStorage();
        // The debug flag is read only after checkStorage has run on the file.
        Debug.setDebug(config.getBool("debug"));
        getPlugin().getServer().getPluginManager().registerEvents(new InventoryListener(), plugin);
        getPlugin().getServer().getPluginManager().registerEvents(new MenuListener(), plugin);
    }

    public static Plugin getPlugin() {
        return plugin;
    }

    public static void setPlugin(Plugin plugin) {
        Liba.plugin = plugin;
    }

    public static Liba getLiba(){
        return liba;
    }

    public VersionChecker registerVersionChecker(int id, String site){
        VersionChecker checker = new VersionChecker(id, site);
        plugin.getServer().getPluginManager().registerEvents(new VersionListener(checker), plugin);
        return checker;
    }

    public Metrics registerMetrica(int serviceId){
        // The cast throws ClassCastException if the stored plugin is not a JavaPlugin.
        return new Metrics((JavaPlugin) plugin, serviceId);
    }

    public FileChecker getConfig() {
        return config;
    }

    public void onDisable(){
        Menu.closeMenus();
    }

}
