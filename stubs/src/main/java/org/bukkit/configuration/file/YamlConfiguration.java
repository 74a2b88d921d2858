// Stand-in for the Bukkit API: a configuration read from and written to YAML through snakeyaml, comments kept.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /**
     * A line holding a mapping key: indentation, key (plain or quoted), then the value if any.
     */
    private static final Pattern KEY = Pattern.compile("( *)([^ #'\"-][^:]*?|'[^']*'|\"[^\"]*\"):(?: .*)?");

    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    /**
     * Reads the file; a missing file gives an empty configuration, and an unreadable one is logged
     * and gives an empty configuration too.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) return config;
        try {
            config.load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }

    private void load(String contents) {
        Object root = new Yaml().load(contents);
        if (root != null && !(root instanceof Map)) throw new IllegalArgumentException("The top level is not a map");
        if (root != null) values.putAll(section((Map<?, ?>) root));
        // Comment lines right above a key belong to it; a blank line ends a comment block.
        List<String> lines = contents.lines().toList();
        List<String> paths = keyPaths(lines);
        List<String> pending = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).strip();
            if (line.startsWith("#")) {
                pending.add(line.startsWith("# ") ? line.substring(2) : line.substring(1));
                continue;
            }
            if (!line.isEmpty() && paths.get(i) != null && !pending.isEmpty()) comments.put(paths.get(i), new ArrayList<>(pending));
            // A blank line here drops the pending comment lines, so a comment block separated from
            // its key by a blank line, such as a file header, is lost on load; Bukkit keeps blank
            // lines in a key's comments as null entries and reads the opening comment block back
            // as the header.
            pending.clear();
        }
    }

    @Override
    public String saveToString() {
        if (options.copyDefaults) {
            defaults.forEach((path, value) -> {
                if (!isSet(path)) set(path, value);
            });
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setIndent(2);
        dumperOptions.setSplitLines(false);
        StringBuilder out = new StringBuilder();
        if (options.header != null) {
            options.header.lines().forEach(line -> out.append(line.isEmpty() ? "#" : "# " + line).append('\n'));
            out.append('\n');
        }
        if (values.isEmpty()) return out.toString();
        List<String> lines = new Yaml(dumperOptions).dump(values).lines().toList();
        List<String> paths = keyPaths(lines);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            List<String> above = paths.get(i) == null ? null : comments.get(paths.get(i));
            if (above != null) {
                String indent = line.substring(0, line.length() - line.stripLeading().length());
                above.forEach(comment -> out.append(indent).append(comment.isEmpty() ? "#" : "# " + comment).append('\n'));
            }
            out.append(line).append('\n');
        }
        return out.toString();
    }

    /**
     * The dotted path of the key on each line, or null for lines without a key.
     */
    private static List<String> keyPaths(List<String> lines) {
        List<String> paths = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        List<Integer> indents = new ArrayList<>();
        for (String line : lines) {
            int indent = line.length() - line.stripLeading().length();
            Matcher matcher = KEY.matcher(line);
            if (!matcher.matches()) {
                paths.add(null);
                continue;
            }
            while (!indents.isEmpty() && indents.getLast() >= indent) {
                indents.removeLast();
                keys.removeLast();
            }
            String key = matcher.group(2);
            if (key.startsWith("'") || key.startsWith("\"")) key = key.substring(1, key.length() - 1);
            keys.add(key);
            indents.add(indent);
            paths.add(String.join(".", keys));
        }
        return paths;
    }

    /**
     * A loaded map with text keys, nested maps included.
     */
    private static Map<String, Object> section(Map<?, ?> map) {
        Map<String, Object> section = new LinkedHashMap<>();
        map.forEach((key, value) -> section.put(String.valueOf(key), value instanceof Map<?, ?> child ? section(child) : value));
        return section;
    }
}
