// Stand-in for the Paper server API, not the real one: a section of keys and values, read by dotted
// paths. A key that the file lacks is read from the defaults set on its root.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String path;
    private ConfigurationSection defaults;

    protected ConfigurationSection() {
        this.root = this;
        this.path = "";
    }

    private ConfigurationSection(ConfigurationSection root, String path) {
        this.root = root;
        this.path = path;
    }

    protected void setRootDefaults(ConfigurationSection defaults) { root.defaults = defaults; }

    /** The keys of this section itself, in file order (the plugins ask for no deeper ones). */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    public Object get(String path) { return get(path, null); }

    public Object get(String path, Object def) {
        Object value = find(path);
        if (value == null && root.defaults != null) value = root.defaults.find(this.path.isEmpty() ? path : this.path + "." + path);
        return value != null ? value : def;
    }

    private Object find(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) return values.get(path);
        Object child = values.get(path.substring(0, dot));
        return child instanceof ConfigurationSection section ? section.find(path.substring(dot + 1)) : null;
    }

    public boolean contains(String path) { return get(path) != null; }

    /** A map becomes a section; null removes the key. */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String key = path.substring(0, dot);
            if (!(values.get(key) instanceof ConfigurationSection)) {
                if (value == null) return;
                values.put(key, new ConfigurationSection(root, child(key)));
            }
            ((ConfigurationSection) values.get(key)).set(path.substring(dot + 1), value);
        } else if (value == null) {
            values.remove(path);
        } else if (value instanceof Map<?, ?> map) {
            ConfigurationSection section = new ConfigurationSection(root, child(path));
            map.forEach((key, inner) -> section.set(String.valueOf(key), inner));
            values.put(path, section);
        } else {
            values.put(path, value);
        }
    }

    private String child(String key) { return path.isEmpty() ? key : path + "." + key; }

    /** The values as plain maps and lists again, for writing out. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection section ? section.toMap() : value));
        return map;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? def : value.toString();
    }

    public int getInt(String path, int def) { return get(path) instanceof Number number ? number.intValue() : def; }

    public long getLong(String path) { return getLong(path, 0L); }

    public long getLong(String path, long def) { return get(path) instanceof Number number ? number.longValue() : def; }

    public boolean getBoolean(String path) { return getBoolean(path, false); }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean bool ? bool : def; }

    /** The list's entries as text; an empty list when there is no list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> entries) {
            for (Object entry : entries) if (entry != null) list.add(entry.toString());
        }
        return list;
    }
}
