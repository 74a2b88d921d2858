/*
 * Stores each player as playerdata/<uuid>.yml under the plugin data folder, with the keys enabled
 * and blockcutes. loadedPlayers reads every such file into a map. loadData creates a missing file
 * with default values before reading it, and saveData writes a player's current state back.
 */
package com.caltevia.timber.player;

import com.caltevia.timber.Timber;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

public class TimberPlayerStorage {

    /**
     * Built from Timber.getPlugin() when the object is created, so the plugin instance must
     * already exist.
     */
    File directory = new File(Timber.getPlugin().getDataFolder() + File.separator + "playerdata");

    public HashMap<UUID, TimberPlayer> loadedPlayers(){
        HashMap<UUID, TimberPlayer> loadedPlayers = new HashMap<>();
        if(directory.exists()) {
            // The suffix check ignores case and picks up only .yml files.
            for (File file : directory.listFiles((dir, name) -> name.toLowerCase().endsWith(".yml"))){
                // The file name without ".yml" must parse as a UUID, or UUID.fromString throws and
                // loading stops.
                UUID key = UUID.fromString(file.getName().replace(".yml", ""));
                loadedPlayers.put(key, loadData(key));
            }
        }

        return loadedPlayers;
    }

    public TimberPlayer loadData(UUID uuid){
        // Creates the folder on first use so the new file can be written.
        if(!directory.exists()) directory.mkdirs();
        File file = new File(directory.getAbsolutePath() + File.separator + uuid.toString() + ".yml");
        YamlConfiguration cfg;

        if(!file.exists()) {
            try {
                file.createNewFile();
                // Writes the defaults of a new TimberPlayer, which are enabled true and blockcutes
                // 0.
                saveData(new TimberPlayer(uuid));
                // read back the defaults that were just written
                cfg = YamlConfiguration.loadConfiguration(file);
            }catch (IOException exception){throw new RuntimeException(exception);}
        }else{
            cfg = YamlConfiguration.loadConfiguration(file);
        }

        TimberPlayer timberPlayer = new TimberPlayer(uuid);
        // Missing keys read as false and 0, following YamlConfiguration defaults.
        timberPlayer.setEnable(cfg.getBoolean("enabled"));
        timberPlayer.setBlockcutes(cfg.getInt("blockcutes"));

        return timberPlayer;
    }

    public void saveData(TimberPlayer timberPlayer){
        File file = new File(directory.getAbsolutePath() + File.separator + timberPlayer.getUuid().toString() + ".yml");
        // Loading the existing file first keeps any other keys it holds when it is saved.
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        cfg.set("enabled", timberPlayer.isEnable());
        cfg.set("blockcutes", timberPlayer.getBlockcutes());
        try {
            // A failed write is rethrown unchecked as a RuntimeException.
            cfg.save(file);
        } catch (IOException e) {throw new RuntimeException(e);}
    }
}
