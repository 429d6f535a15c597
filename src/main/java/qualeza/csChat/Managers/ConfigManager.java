package qualeza.csChat.Managers;

import qualeza.csChat.CsChat;
import qualeza.csChat.Utilities.ColourUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.kyori.adventure.text.Component;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Central access point for plugin messages and config values.
 *
 * Each YAML file is loaded as a default-backed FileConfiguration: the file that ships in the
 * JAR is used as the default set, and any keys missing from the server's copy fall back to
 * those defaults at read time.
 *
 * Messages returned by this class have already been passed through ColourUtils.colorize().
 */
public class ConfigManager {

    private final CsChat plugin;
    private FileConfiguration messagesConfig;
    private FileConfiguration configConfig;

    public ConfigManager(CsChat plugin) {
        this.plugin = plugin;
        load();
    }

    private void load() {
        messagesConfig = loadYaml("messages.yml");
        configConfig = loadYaml("config.yml");
    }

    private FileConfiguration loadYaml(String fileName) {
        File file = new File(plugin.getDataFolder(), fileName);
        // saveResource runs only when the file is absent, so a server's edited copy on disk is
        // never overwritten.
        if (!file.exists()) {
            plugin.saveResource(fileName, false);
        }
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);

        // Use the JAR-bundled copy as this config's default set, so keys missing from the
        // file on disk are still found at read time.
        try (InputStream defStream = plugin.getResource(fileName)) {
            // getResource gives null when the JAR has no such file; the config then has no
            // defaults, and missing keys fall back to each getter's own default.
            if (defStream != null) {
                YamlConfiguration defaultConfig = YamlConfiguration.loadConfiguration(
                        new InputStreamReader(defStream, StandardCharsets.UTF_8));
                config.setDefaults(defaultConfig);
            }
        } catch (IOException e) {
            plugin.getLogger().warning("Could not load defaults for " + fileName + ": " + e.getMessage());
        }

        return config;
    }

    /** Reloads the plugin config and re-reads both files from disk. */
    public void reload() {
        // reloadConfig() refreshes plugin.getConfig(), which is separate from configConfig. Values
        // already copied out of it, such as the cooldown length read at construction, keep their
        // old value.
        plugin.reloadConfig();
        load();
    }

    public FileConfiguration getMessagesConfig() {
        return messagesConfig;
    }

    public FileConfiguration getConfigConfig() {
        return configConfig;
    }

    /**
     * Looks up a message by key, substitutes any placeholders, and colorizes the result.
     *
     * Placeholders are passed as flat placeholder/value pairs, e.g.:
     *   getMessage(key, "{player}", name, "{message}", msg)
     */
    public String getMessage(String key, String... replacements) {
        // A key missing from both the file and the defaults yields "", never null, so the replace
        // loop and colorize always get a string.
        String msg = messagesConfig.getString(key, "");
        if (replacements.length % 2 != 0) {
            // A placeholder with no matching value would otherwise be silently ignored by the
            // loop below.
            plugin.getLogger().warning("getMessage(\"" + key + "\") called with an odd number "
                    + "of replacement args - they must come in {placeholder}, value pairs. "
                    + "Ignoring the trailing one.");
        }
        // Stopping at i + 1 drops an unpaired last argument; with three arguments the loop runs
        // once.
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            // Pairs apply in order, so a value that contains a later placeholder is itself
            // replaced by that later pair.
            msg = msg.replace(replacements[i], replacements[i + 1]);
        }
        return ColourUtils.colorize(msg);
    }

    /** Same as getMessage(), but prepends the "prefix" from messages.yml. */
    public String getPrefixedMessage(String key, String... replacements) {
        String prefix = messagesConfig.getString("prefix", "");
        return ColourUtils.colorize(prefix) + getMessage(key, replacements);
    }

    /**
     * Adventure Component versions of getMessage()/getPrefixedMessage().
     */
    public Component getComponent(String key, String... replacements) {
        return ColourUtils.component(getMessage(key, replacements));
    }

    public Component getPrefixedComponent(String key, String... replacements) {
        return ColourUtils.component(messagesConfig.getString("prefix", "") + getMessage(key, replacements));
    }
}
