package qualeza.csChat.Managers;

import qualeza.csChat.CheckResult;
import qualeza.csChat.CsChat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class AntiSpamManager {
    private final boolean featureEnabled;
    // Written from the chat thread, so the map must be safe across threads.
    private final Map<UUID, String> lastMessages = new ConcurrentHashMap<>();

    public AntiSpamManager(CsChat plugin) {
        this.featureEnabled = plugin.getConfig().getBoolean("features.anti-spam");
    }

    /**
     * A message equal to the same player's previous one, ignoring case and surrounding spaces, is
     * blocked. A blocked result carries the message key "spam-message"; a passed one carries the
     * message unchanged.
     */
    public CheckResult check(Player player, String message) {
        if (!featureEnabled || player.hasPermission("cschat.bypass.spam")) {
            return new CheckResult(false, message);
        }
        String normalised = message.trim().toLowerCase();
        String previous = lastMessages.put(player.getUniqueId(), normalised);
        if (normalised.equals(previous)) {
            return new CheckResult(true, "spam-message");
        }
        return new CheckResult(false, message);
    }
}
