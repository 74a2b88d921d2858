/*
 * Keeps two material blacklists, one for axes and one for wood blocks, in step with blacklist.yml
 * in the plugin's data folder. The constructor copies the bundled default file if none exists,
 * parses it and adds every valid name to the plugin's axe and log collections. save writes those
 * collections back to the file, and reload parses the file again before loading.
 */
package com.caltevia.timber.config;

import com.caltevia.timber.Timber;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class BlackList {
    File file = new File(Timber.getPlugin().getDataFolder() + File.separator + "blacklist.yml");
    FileConfiguration cfg;

    public BlackList() {
        // With false as the second argument, saveResource does not overwrite an existing file, and
        // this call only runs when the file is absent.
        if (!file.exists()) Timber.getPlugin().saveResource("blacklist.yml", false);
        cfg = YamlConfiguration.loadConfiguration(file);
        load();
    }

    public void load() {
        List<String> axeNames = cfg.getStringList("axe-black-list");
        for (String axeName : axeNames) {
            try {
                // Names are upper-cased first, so "oak_log" resolves to OAK_LOG. An unknown name
                // throws, gets logged and is skipped without stopping the loop.
                Material material = Material.valueOf(axeName.toUpperCase());
                Timber.getPlugin().getBlock_axe().add(material);
            } catch (Exception e) {
                Bukkit.getLogger().warning("Axe not found: " + axeName);
            }
        }
        List<String> logNames = cfg.getStringList("wood-black-list");
        for (String logName : logNames) {
            try {
                Material material = Material.valueOf(logName.toUpperCase());
                Timber.getPlugin().getBlock_logs().add(material);
            } catch (Exception e) {
                Bukkit.getLogger().warning("Material not found: " + logName);
            }
        }
    }

    public void save() {
        // Entries are written as enum names, so a file entry "oak_log" is stored as "OAK_LOG"
        // after a save.
        cfg.set("axe-black-list", Timber.getPlugin().getBlock_axe().stream().map(Enum::name).toList());
        cfg.set("wood-black-list", Timber.getPlugin().getBlock_logs().stream().map(Enum::name).toList());
        try {
            cfg.save(file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void reload() {
        cfg = YamlConfiguration.loadConfiguration(file);
        load();
    }
}
