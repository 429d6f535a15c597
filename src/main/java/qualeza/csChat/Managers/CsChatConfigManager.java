/*
 * Gives the plugin named access to config.yml and messages.yml through the shared ConfigManager.
 * It also turns message keys into Adventure components via the plugin's MessageManager. getMessage
 * chooses the plain or the placeholder form of the lookup, and getPrefixedMessage and getComponent
 * both build on it.
 */
package qualeza.csChat.Managers;

import qualeza.csAPI.Managers.ConfigManager;
import qualeza.csAPI.Managers.MessageManager;
import qualeza.csChat.CsChat;

import java.util.HashMap;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.configuration.file.FileConfiguration;

public class CsChatConfigManager {

    private final CsChat plugin;
    private final ConfigManager apiConfigManager;

    public CsChatConfigManager(CsChat plugin, ConfigManager apiConfigManager) {
        this.plugin = plugin;
        this.apiConfigManager = apiConfigManager;
    }

    public void loadConfig(String fileName) {
        apiConfigManager.loadConfig(fileName);
    }

    public FileConfiguration getMessagesConfig() {
        return apiConfigManager.getConfig("messages.yml");
    }

    public FileConfiguration getConfigConfig() {
        return apiConfigManager.getConfig("config.yml");
    }

    /**
     * Reloads Bukkit's own config as well as the two files held by the shared manager. Managers
     * that copied settings into final fields in their constructors, such as MentionManager, keep
     * their old values.
     */
    public void reload() {
        plugin.reloadConfig();
        apiConfigManager.reloadConfig("config.yml");
        apiConfigManager.reloadConfig("messages.yml");
    }

    /**
     * Returns a {@link Component} for the given message key with optional placeholder pairs.
     */
    public Component getMessage(String key, String... replacements) {
        MessageManager mm = plugin.getMessageManager();
        // With no pairs, the plain lookup is used and no map is built.
        if (replacements.length == 0) {
            return mm.get(key);
        }
        return mm.get(key, buildMap(replacements));
    }

    public Component getPrefixedMessage(String key, String... replacements) {
        Component prefix = plugin.getMessageManager().get("prefix");
        // The prefix is looked up on every call and the message is appended after it.
        return prefix.append(getMessage(key, replacements));
    }

    public Component getComponent(String key, String... replacements) {
        return getMessage(key, replacements);
    }

    /**
     * Builds a flat replacement map from an array of key-value pairs.
     * Keys can be passed with or without braces (e.g. "player" or "{player}").
     */
    private Map<String, String> buildMap(String... replacements) {
        Map<String, String> map = new HashMap<>();
        // Walks the array in pairs, and an odd trailing element has no partner and is dropped. For
        // example, ("{player}", "A", "x") maps only player to A.
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            // All braces are removed from the key, so "{player}" and "player" give the same map
            // key; when a key repeats, the later value wins.
            String placeholder = replacements[i].replace("{", "").replace("}", "");
            map.put(placeholder, replacements[i + 1]);
        }
        return map;
    }
}
