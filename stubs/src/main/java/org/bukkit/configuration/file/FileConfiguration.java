// Stand-in for the Bukkit API: a configuration saved to a file, with defaults and comments.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

    /**
     * Defaults by full path, read when a path is not set.
     */
    final Map<String, Object> defaults = new LinkedHashMap<>();
    final Map<String, List<String>> comments = new HashMap<>();

    protected FileConfiguration() {
        super(new LinkedHashMap<>());
    }

    /**
     * The value at path, or its default.
     */
    @Override
    public Object get(String path) {
        Object value = super.get(path);
        return value != null ? value : defaults.get(path);
    }

    /**
     * Whether the path has a value of its own, defaults left out.
     */
    public boolean isSet(String path) {
        return super.get(path) != null;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    /**
     * Comment lines written as "# line" above the key when saved.
     */
    public void setComments(String path, List<String> lines) {
        comments.put(path, new ArrayList<>(lines));
    }

    /**
     * Writes the file, creating its parent folders.
     */
    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public abstract String saveToString();
}
