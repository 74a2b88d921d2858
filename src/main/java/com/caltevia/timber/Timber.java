/*
 * Serves as the plugin's entry point and static access point. onEnable publishes the instance,
 * then creates the WorldGuard hook, Liba, blacklist, main config, two GUI language files and
 * player storage. It then loads players, registers the listener and the /timber executor,
 * registers metrics and optionally starts the action bar scheduler. onDisable saves every managed
 * player's data, stops the action bar, saves the blacklist and shuts down Liba. Other classes
 * reach config, lang files and storage through getPlugin().
 */
package com.caltevia.timber;

import com.caltevia.shaded.liba.Liba;
import com.caltevia.timber.commands.TimberCommands;
import com.caltevia.timber.config.BlackList;
import com.caltevia.timber.config.TimberConfig;
import com.caltevia.timber.hooks.WorldGuardHook;
import com.caltevia.timber.lang.AdminMenuLang;
import com.caltevia.timber.lang.UserMenuLang;
import com.caltevia.timber.listener.TimberListener;
import com.caltevia.timber.player.TimberPlayerManager;
import com.caltevia.timber.player.TimberPlayerStorage;
import com.caltevia.timber.utils.ActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public final class Timber extends JavaPlugin {
    Liba liba;
    private static Timber plugin;
    private static WorldGuardHook worldGuardHook;
    private TimberConfig timberConfig;
    /**
     * Starts empty. The getters return this same list, not a copy, so every caller reads and
     * changes the shared contents.
     */
    List<Material> block_axe = new ArrayList<>();
    List<Material> block_logs = new ArrayList<>();
    BlackList blackList;
    TimberPlayerStorage timberPlayerStorage;
    AdminMenuLang adminMenulang;
    UserMenuLang userMenuLang;

    @Override
    public void onEnable() {
        // Assigned first, so any code run during the rest of onEnable can already call
        // getPlugin().
        plugin = this;
        worldGuardHook = new WorldGuardHook(this, "WorldGuard");
        liba = new Liba(this);
        blackList = new BlackList();
        timberConfig = new TimberConfig(getDataFolder() + File.separator + "config.yml");
        // Both menu files live in a gui subfolder of the data folder, for example <data
        // folder>/gui/adminmenu.yml.
        adminMenulang = new AdminMenuLang(getDataFolder() + File.separator + "gui" + File.separator + "adminmenu.yml");
        userMenuLang = new UserMenuLang(getDataFolder() + File.separator + "gui" + File.separator + "usermenu.yml");
        timberPlayerStorage = new TimberPlayerStorage();

        TimberPlayerManager.load();

        getServer().getPluginManager().registerEvents(new TimberListener(), this);
        getServer().getPluginCommand("timber").setExecutor(new TimberCommands());

        liba.registerMetrica(30844);
        // The scheduler starts only if the setting is on at enable time, while onDisable stops it
        // unconditionally.
        if(getTimberConfig().isEnableActionBar()) ActionBar.startScheduler();
    }

    @Override
    public void onDisable() {

        // Each managed player is saved before the blacklist is saved and Liba is shut down.
        TimberPlayerManager.values().forEach(timberPlayer -> {
            timberPlayerStorage.saveData(timberPlayer);
        });

        ActionBar.stopScheduler();
        blackList.save();
        liba.onDisable();
    }

    public static Timber getPlugin() {
        return plugin;
    }

    public WorldGuardHook getWorldGuardHook() {
        return worldGuardHook;
    }

    public TimberConfig getTimberConfig() {
        return timberConfig;
    }

    public AdminMenuLang getAdminMenulang(){
        return adminMenulang;
    }

    public TimberPlayerStorage getTimberPlayerStorage(){
        return timberPlayerStorage;
    }

    public UserMenuLang getUserMenuLang() {
        return userMenuLang;
    }

    public List<Material> getBlock_axe() {
        return block_axe;
    }

    public List<Material> getBlock_logs() {
        return block_logs;
    }
}
