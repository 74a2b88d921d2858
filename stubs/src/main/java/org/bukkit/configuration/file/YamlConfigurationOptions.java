// Stand-in for the Bukkit API: how a YamlConfiguration saves (defaults copied, header).
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

    boolean copyDefaults;
    String header;

    /**
     * With true, defaults of unset paths are written when saving.
     */
    public YamlConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    /**
     * Text written as comment lines at the top of the file.
     */
    public YamlConfigurationOptions header(String value) {
        header = value;
        return this;
    }
}
