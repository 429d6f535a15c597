package qualeza.csAPI.Managers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads a plugin's YAML files by name, for any plugin attached to CsAPI.
 */
public class ConfigManager {

    private final JavaPlugin plugin;
    private final Map<String, FileConfiguration> configs = new HashMap<>();

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Copies the bundled file into the data folder when it is absent, so an edited copy is never
     * overwritten, then reads it with the bundled copy as its defaults.
     *
     * @param fileName the file's name, in the plugin jar and in the data folder
     * @return the loaded configuration
     */
    public FileConfiguration loadConfig(String fileName) {
        File file = new File(plugin.getDataFolder(), fileName);
        if (!file.exists()) {
            plugin.saveResource(fileName, false);
        }
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);

        // Keys missing from the copy on disk are read from the bundled copy.
        try (InputStream defStream = plugin.getResource(fileName)) {
            if (defStream != null) {
                config.setDefaults(YamlConfiguration.loadConfiguration(
                        new InputStreamReader(defStream, StandardCharsets.UTF_8)));
            }
        } catch (IOException e) {
            plugin.getLogger().warning("Could not load defaults for " + fileName + ": " + e.getMessage());
        }

        configs.put(fileName, config);
        return config;
    }

    /**
     * @param fileName the file's name
     * @return what was last loaded under that name, or null if it never was
     */
    public FileConfiguration getConfig(String fileName) {
        return configs.get(fileName);
    }

    /**
     * Re-reads the file from disk.
     *
     * @param fileName the file's name
     */
    public void reloadConfig(String fileName) {
        loadConfig(fileName);
    }
}
