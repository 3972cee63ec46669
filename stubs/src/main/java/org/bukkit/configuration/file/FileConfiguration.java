package org.bukkit.configuration.file;

import java.util.Map;

/**
 * Stand-in for a plug-in's config.yml as read from its data folder.
 */
public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }
}
