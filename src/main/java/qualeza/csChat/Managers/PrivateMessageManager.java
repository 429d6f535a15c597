/*
 * Sends a private message from one player to another after the word-block check, and logs it when
 * logging is on. A blocked message sends only the blocked-word notice to the sender. Otherwise,
 * each side receives its configured message containing the checked text, which may differ from
 * what was typed.
 */
package qualeza.csChat.Managers;

import qualeza.csChat.CheckResult;
import qualeza.csChat.CsChat;

import org.bukkit.entity.Player;

public class PrivateMessageManager {

    private final CsChat plugin;
    private final boolean featureEnabled;

    public PrivateMessageManager(CsChat plugin) {
        this.plugin = plugin;
        this.featureEnabled = plugin.getConfig().getBoolean("features.private-messages");
    }

    public boolean isEnabled() {
        return featureEnabled;
    }

    public void send(Player sender, Player recipient, String message) {
        CheckResult wordCheck = plugin.getWordBlockManager().check(sender, message);
        if (wordCheck.isBlocked()) {
            sender.sendMessage(plugin.getConfigManager().getMessage("blocked-word"));
            return;
        }

        // The checked text replaces the original, so the sender's copy, the recipient's copy and
        // the log all show what the check returned.
        message = wordCheck.getResultMessage();

        sender.sendMessage(plugin.getConfigManager().getMessage("message-sent", "{player}", recipient.getName(), "{message}", message));
        recipient.sendMessage(plugin.getConfigManager().getMessage("message-received", "{player}", sender.getName(), "{message}", message));

        // Read on each send rather than cached. The entry is logged under the sender's name with a
        // "(PM to recipient)" prefix.
        if (plugin.getConfig().getBoolean("logging.log-private-messages"))
            plugin.getLogManager().logChat(sender.getName(), "(PM to " + recipient.getName() + ") " + message);
    }
}
