// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration extends HashMap<String, Object> {

    /**
     * Dotted paths miss nested sections, unlike Bukkit.
     */
    public String getString(String path) {
        return containsKey(path) ? "" + get(path) : null;
    }

    @SuppressWarnings("unchecked")
    public List<String> getStringList(String path) {
        return (List<String>) getOrDefault(path, List.of());
    }
}
