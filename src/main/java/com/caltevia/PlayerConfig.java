/*
 * Keeps one player's settings (a treecapitate toggle, a particle effect and a numeric counter) in
 * a YAML file named after the player under the plugin's "playerdata" folder. The constructor
 * creates the folder and file when missing and loads the YAML. For a new file it first writes the
 * current field values with saveData, and loadData then reads the file back into the fields.
 * Setters only change fields, so a change reaches disk only when saveData is called afterwards.
 * The UserMenu is built from this same instance.
 */
package com.caltevia;

import com.caltevia.gui.user.UserMenu;

import java.io.File;
import java.io.IOException;

import org.bukkit.Particle;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerConfig {
    /**
     * Defaults to true, and a new file gets this value written before loadData reads it back.
     */
    boolean cantreecapitate = true;
    Particle treecuteEffect;
    /**
     * loadData reads this through getInt, so a fractional part is not kept across a reload.
     */
    float blockcutes;
    /**
     * Built during field initialisation, before the constructor body sets playername and config.
     */
    UserMenu menu = new UserMenu(this);
    String playername;

    File f;
    YamlConfiguration config;

    public PlayerConfig(String playername) {
        File dir = new File(TreeCapitator.treeCapitator.getDataFolder() + File.separator + "playerdata");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.playername = playername;
        f = new File(TreeCapitator.treeCapitator.getDataFolder() + File.separator + "playerdata" + File.separator + playername + ".yml");
        // A new file is created empty, loaded, then saved so the defaults are on disk before
        // loadData runs below.
        if (!f.exists()) {

            try {
                f.createNewFile();
            } catch (IOException e) {
                // An I/O failure is rethrown unchecked, so construction fails instead of leaving
                // config unset.
                throw new RuntimeException(e);
            }
            config = YamlConfiguration.loadConfiguration(f);
            saveData();
        } else {
            config = YamlConfiguration.loadConfiguration(f);
        }
        loadData();

    }

    public void loadData() {
        // In an existing file that lacks this key, getBoolean gives false, not the field default
        // of true.
        this.cantreecapitate = config.getBoolean("cantreecapitate");
        this.blockcutes = config.getInt("blockcutes");
        String particle = config.getString("particle");
        // The key is absent until an effect has been set and saved, which leaves treecuteEffect
        // null; valueOf throws IllegalArgumentException for a name that is not a Particle
        // constant.
        if (particle != null) {
            treecuteEffect = Particle.valueOf(config.getString("particle"));
        }
    }

    public void saveData() {
        config.set("cantreecapitate", cantreecapitate);
        config.set("blockcutes", blockcutes);
        // With no effect set the key is not written, so any value already in the file stays.
        if (getTreecuteEffect() != null) {
            config.set("particle", getTreecuteEffect().name());
        }

        {
            try {
                config.save(f);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public boolean isCantreecapitate() {
        return cantreecapitate;
    }

    public void setCantreecapitate(boolean cantreecapitate) {
        this.cantreecapitate = cantreecapitate;
    }

    public UserMenu getMenu() {
        return menu;
    }

    public Particle getTreecuteEffect() {
        return treecuteEffect;
    }

    public void setTreecuteEffect(Particle treecuteEffect) {
        this.treecuteEffect = treecuteEffect;
    }

    public float getBlockcutes() {
        return blockcutes;
    }

    public void setBlockcutes(float blockcutes) {
        this.blockcutes = blockcutes;
    }

    public String getPlayername() {
        return playername;
    }

}
