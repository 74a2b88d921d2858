/*
 * Declares the plugin's main settings through FileChecker and exposes each one through a typed
 * getter. needle supplies every key with its default value and, for most keys, a description. Each
 * getter reads back the exact dotted path used there, so renaming a key means changing it in both
 * places.
 */
package com.caltevia.timber.config;

import com.caltevia.shaded.liba.utils.file.FileChecker;

public class TimberConfig extends FileChecker {
    public TimberConfig(String filedir) {
        super(filedir);
    }

    @Override
    public void needle() {
        addParam("plugin-prefix", "&e[&aTreeTimber&e] ","The name of the plugin is displayed in the chat.");
        addParam("plant-sapling", true, "Sowing a seedling after cutting down a tree");

        // Dotted keys put values in nested sections, so tree-weight, min-leaves and block-limit
        // all sit under tree-finder-config.
        addParam("tree-finder-config.tree-weight", 15, "The width of the tree; don't put in large numbers, or it might count the house as a tree )");
        addParam("tree-finder-config.min-leaves", 15, "Minimum amount of foliage");
        addParam("tree-finder-config.block-limit", 200, "Will cut down a tree if it is smaller than the specified size.");

        addParam("actionbar.enable", true, "Enables the action bar");
        addParam("actionbar.enable-message", "&l&bTimber: &aenable");
        addParam("actionbar.disable-message", "&l&bTimber: &cdisable");
        addParam("plugin-messages.reload-plugin", "&cPlugin reloaded");
        addParam("plugin-messages.no-rights", "&cNo rights");
    }
    /**
     * Joins the prefix value with the value at key. With the defaults,
     * prefix("plugin-messages.no-rights") returns "&e[&aTreeTimber&e] " followed by "&cNo rights".
     */
    public String prefix(String key) {
        return getString("plugin-prefix")+getString(key);
    }
    public boolean isPlantSapling() {
        return getBool("plant-sapling");
    }
    public int getTreeWeight() {
        return getInt("tree-finder-config.tree-weight");
    }
    public int getMinLeaves() {
        return getInt("tree-finder-config.min-leaves");
    }
    /**
     * The value is returned as a plain int, and its shipped default is 200.
     */
    public int getBlockLimit() {
        return getInt("tree-finder-config.block-limit");
    }
    public boolean isEnableActionBar() {
        return getBool("actionbar.enable");
    }
    public String getEnableMessageActionBar() {
        return getString("actionbar.enable-message");
    }
    public String getDisableMessageActionBar() {
        return getString("actionbar.disable-message");
    }
    public String getReloadMessage() {
        return getString("plugin-messages.reload-plugin");
    }
    public String getNoRightsMessage(){
        return getString("plugin-messages.no-rights");
    }
}
