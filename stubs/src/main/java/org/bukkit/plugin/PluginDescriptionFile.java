// Stand-in for the Bukkit API: a plugin's plugin.yml (name, version, main, commands, permissions).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.Yaml;

/**
 * A bad plugin.yml gives IllegalArgumentException and a missing version reads "null", unlike
 * Bukkit, which throws InvalidDescriptionException for both; commands come as a list of names, not
 * Bukkit's map.
 */
public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final List<String> commands = new ArrayList<>();
    private final List<Permission> permissions = new ArrayList<>();

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName;
        this.version = pluginVersion;
        this.main = mainClass;
    }

    /**
     * Reads a plugin.yml; it needs a name and a main class.
     */
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        if (map == null || map.get("name") == null || map.get("main") == null) {
            throw new IllegalArgumentException("plugin.yml needs a name and a main class");
        }
        name = map.get("name").toString();
        version = String.valueOf(map.get("version"));
        main = map.get("main").toString();
        if (map.get("commands") instanceof Map<?, ?> section) {
            section.keySet().forEach(command -> commands.add(command.toString()));
        }
        if (map.get("permissions") instanceof Map<?, ?> section) {
            section.forEach((permission, entry) -> permissions.add(new Permission(permission.toString(),
                    PermissionDefault.getByName(entry instanceof Map<?, ?> keys && keys.get("default") != null ? keys.get("default").toString() : null))));
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getCommands() {
        return commands;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }
}
