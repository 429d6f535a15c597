/*
 * Swaps emoji tokens in chat text for their symbols, using pairs read once from the emojis section
 * of config.yml. The feature switch and the pairs are both fixed when the manager is built.
 */
package qualeza.csChat.Managers;

import qualeza.csChat.CsChat;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class EmojiManager {
    private final boolean featureEnabled;
    /** Token to symbol, e.g. ":heart:" to "❤", in config order. */
    private final Map<String, String> emojis = new LinkedHashMap<>();

    public EmojiManager(CsChat plugin) {
        this.featureEnabled = plugin.getConfig().getBoolean("features.emojis");
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("emojis");
        // With no emojis section the map stays empty and process returns the message unchanged.
        if (section == null) return;
        for (String token : section.getKeys(false)) {
            emojis.put(token, section.getString(token));
        }
    }

    public String process(String message) {
        if (!featureEnabled) return message;
        // Tokens are replaced one after another in config order, so a symbol produced by an
        // earlier token can itself be matched by a later one.
        for (Map.Entry<String, String> emoji : emojis.entrySet()) {
            message = message.replace(emoji.getKey(), emoji.getValue());
        }
        return message;
    }
}
