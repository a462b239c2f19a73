// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(Object values) {
        this.values = values instanceof Map ? (Map<String, Object>) values : new LinkedHashMap<>();
    }

    public String saveToString() { return new Yaml().dumpAsMap(values); }

    private Object get(String path) {
        String[] keys = path.split("\\.", 2);
        Object value = values.get(keys[0]);
        return keys.length == 1 ? value : new FileConfiguration(value).get(keys[1]);
    }

    public boolean contains(String path) { return get(path) != null; }

    public FileConfiguration getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> section ? new FileConfiguration(section) : null;
    }

    /**
     * The deep flag is ignored, so only top-level keys come back, while Bukkit lists nested paths
     * when it is true.
     */
    public Set<String> getKeys(boolean deep) { return values.keySet(); }

    public long getLong(String path) { return get(path) instanceof Number number ? number.longValue() : 0; }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.", 2);
        if (keys.length == 2) {
            Object section = values.computeIfAbsent(keys[0], key -> new LinkedHashMap<>());
            new FileConfiguration(section).set(keys[1], value);
        } else {
            values.compute(path, (key, old) -> value);
        }
    }
}
