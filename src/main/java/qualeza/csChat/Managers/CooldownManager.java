package qualeza.csChat.Managers;

import qualeza.csChat.CsChat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Tracks per-player chat cooldowns.
 *
 * Entirely in-memory (a Map keyed by UUID). Players with cschat.bypass.cooldown are never
 * reported as on cooldown.
 */
public class CooldownManager {

    private final CsChat plugin;
    /**
     * The config value is in seconds; chat-cooldown: 3 gives 3000 ms.
     */
    private final long cooldownMillis;
    private final Map<UUID, Long> lastMessageTime = new HashMap<>();

    public CooldownManager(CsChat plugin) {
        this.plugin = plugin;
        // Read once at construction.
        this.cooldownMillis = plugin.getConfig().getLong("chat-cooldown") * 1000L;
    }

    /**
     * @return true if this player is currently blocked from sending another chat message,
     *         i.e. they don't have the bypass permission and haven't waited out the full
     *         cooldown since their last message.
     */
    public boolean isOnCooldown(Player player) {
        if (player.hasPermission("cschat.bypass.cooldown")) {
            return false;
        }
        Long last = lastMessageTime.get(player.getUniqueId());
        if (last == null) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - last;
        // Strict comparison: once exactly cooldownMillis has passed, the player may chat again.
        return elapsed < cooldownMillis;
    }

    /** Whole seconds remaining until the player can chat again, never negative. */
    public long remaining(Player player) {
        Long last = lastMessageTime.get(player.getUniqueId());
        if (last == null) {
            return 0;
        }
        long elapsed = System.currentTimeMillis() - last;
        long remainingMillis = cooldownMillis - elapsed;
        // Integer division truncates: 2500 ms left reports 2. After expiry the difference is
        // negative and is clamped to 0.
        return Math.max(0, remainingMillis / 1000L);
    }

    /** Records the current time as the player's last message. */
    public void recordMessage(Player player) {
        // isOnCooldown only reads this map, so a cooldown starts only after this is called.
        lastMessageTime.put(player.getUniqueId(), System.currentTimeMillis());
    }
}
