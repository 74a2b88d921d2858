package com.caltevia.shaded.liba.utils.file;

import com.caltevia.shaded.liba.utils.MinecraftColor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file with defaults: needle() declares each key with addParam, and keys missing from the
 * file are written with their default and comment lines.
 */
public abstract class FileChecker {

    File file;
    YamlConfiguration cfg;

    public FileChecker(String filedir) {
        this.file = new File(filedir);
        checkStorage();
    }

    public abstract void needle();

    /**
     * Loads the file, creating it when absent, and saves it with the defaults of needle() for
     * every key it lacks; values already in the file are kept.
     */
    public void checkStorage() {
        cfg = YamlConfiguration.loadConfiguration(file);
        needle();
        save();
    }

    public void addParam(String key, Object value, String... comments) {
        if (cfg.contains(key)) return;
        cfg.set(key, value);
        if (comments.length > 0) cfg.setComments(key, List.of(comments));
    }

    public void reload() {
        cfg = YamlConfiguration.loadConfiguration(file);
    }

    public String getString(String key) {
        return cfg.getString(key);
    }

    public int getInt(String key) {
        return cfg.getInt(key);
    }

    public boolean getBool(String key) {
        return cfg.getBoolean(key);
    }

    /**
     * Sets the value and saves the file at once.
     */
    public void setParam(String key, Object value) {
        cfg.set(key, value);
        save();
    }

    /**
     * A list value gives its lines and a single value gives one line, with colour codes
     * translated.
     */
    public List<String> getStringOrList(String key) {
        return getStringOrList(key, Map.of());
    }

    /**
     * As getStringOrList(key), with each placeholder of the map, such as "{player}", replaced by
     * its value.
     */
    public List<String> getStringOrList(String key, Map<String, String> replacements) {
        List<String> lines = new ArrayList<>();
        Object value = cfg.get(key);
        List<?> values = value instanceof List<?> list ? list : List.of(String.valueOf(value));
        for (Object entry : values) {
            String line = String.valueOf(entry);
            for (Map.Entry<String, String> replacement : replacements.entrySet()) {
                line = line.replace(replacement.getKey(), replacement.getValue());
            }
            lines.add(MinecraftColor.format(line));
        }
        return lines;
    }

    void save() {
        try {
            cfg.save(file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
