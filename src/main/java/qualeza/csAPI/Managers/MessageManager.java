package qualeza.csAPI.Managers;

import qualeza.csAPI.Utils.ColourUtils;

import java.util.Map;

import net.kyori.adventure.text.Component;

/**
 * Reads coloured messages from one of a plugin's YAML files, for any plugin attached to CsAPI.
 */
public class MessageManager {

    private final ConfigManager configManager;
    private final String fileName;

    public MessageManager(ConfigManager configManager, String fileName) {
        this.configManager = configManager;
        this.fileName = fileName;
    }

    /**
     * @param key the message's key
     * @return the coloured message, or empty text for a missing key
     */
    public Component get(String key) {
        return get(key, Map.of());
    }

    /**
     * @param key          the message's key
     * @param placeholders values by placeholder name; each {name} in the message is replaced by its value
     * @return the coloured message, or empty text for a missing key
     */
    public Component get(String key, Map<String, String> placeholders) {
        String message = configManager.getConfig(fileName).getString(key, "");
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            message = message.replace("{" + placeholder.getKey() + "}", placeholder.getValue());
        }
        return ColourUtils.colour(message);
    }
}
