package qualeza.csChat.Managers;

import qualeza.csAPI.Utils.ColourUtils;
import qualeza.csChat.CsChat;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class AutoResponseManager {

    private final CsChat plugin;

    /** List of loaded rules, in config order (first match wins). */
    private final List<ResponseRule> rules = new ArrayList<>();

    public AutoResponseManager(CsChat plugin) {
        this.plugin = plugin;
        // Rules are read once here; later config changes take effect only in a new manager.
        loadRules();
    }

    private void loadRules() {
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("auto-responses");
        if (section == null) return;

        for (String key : section.getKeys(false)) {
            // getBoolean defaults to false, so a rule without an "enabled" key is skipped.
            boolean enabled = section.getBoolean(key + ".enabled");
            if (!enabled) continue;

            List<String> triggers = section.getStringList(key + ".triggers");
            String response = section.getString(key + ".response");
            // A rule without a response has nothing to send, so it is skipped.
            if (response == null) continue;

            rules.add(new ResponseRule(triggers, response));
        }
    }

    /**
     * Check the player's message against all rules. If any rule matches,
     * send the rule's response to the player only.
     * First matching rule wins.
     */
    public void maybeRespond(Player sender, String message) {
        String lowerMessage = message.toLowerCase();

        for (ResponseRule rule : rules) {
            for (String trigger : rule.triggers) {
                // Case-insensitive substring match, so "hi" also fires on "this"; an empty trigger
                // matches every message.
                if (lowerMessage.contains(trigger.toLowerCase())) {
                    String reply = rule.response.replace("{player}", sender.getName());
                    sender.sendMessage(ColourUtils.colour(reply));
                    // Stop at the first hit so one message never gets more than one reply.
                    return;
                }
            }
        }
    }

    private static class ResponseRule {
        final List<String> triggers;
        final String response;

        ResponseRule(List<String> triggers, String response) {
            this.triggers = triggers;
            this.response = response;
        }
    }
}
