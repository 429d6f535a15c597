package qualeza.csAPI.Managers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Centralised cooldown tracking for any plugin attached to CsAPI.
 */
public class CooldownManager {

    // key: "uuid:abilityId". Set from chat threads too, so the map must be safe across threads.
    private final Map<String, Long> cooldowns = new ConcurrentHashMap<>();

    /**
     * Checks whether a player's ability is currently on cooldown.
     *
     * @param playerId  the player UUID
     * @param abilityId the ability identifier string
     * @return true if the ability is still on cooldown
     */
    public boolean isOnCooldown(UUID playerId, String abilityId) {
        String key = key(playerId, abilityId);
        Long cooldownEnd = cooldowns.get(key);
        return cooldownEnd != null && System.currentTimeMillis() < cooldownEnd;
    }

    /**
     * Gets the remaining seconds on a player's cooldown.
     *
     * @param playerId  the player UUID
     * @param abilityId the ability identifier string
     * @return seconds remaining, rounded up, or 0 if not on cooldown
     */
    public long getRemainingSeconds(UUID playerId, String abilityId) {
        String key = key(playerId, abilityId);
        Long cooldownEnd = cooldowns.get(key);
        if (cooldownEnd == null) return 0;
        long remaining = cooldownEnd - System.currentTimeMillis();
        return Math.max(0, (remaining + 999) / 1000);
    }

    /**
     * Sets a cooldown for a player's ability.
     *
     * @param playerId        the player UUID
     * @param abilityId       the ability identifier string
     * @param durationSeconds how long the cooldown lasts
     */
    public void setCooldown(UUID playerId, String abilityId, int durationSeconds) {
        String key = key(playerId, abilityId);
        cooldowns.put(key, System.currentTimeMillis() + (durationSeconds * 1000L));
    }

    private String key(UUID playerId, String abilityId) {
        return playerId + ":" + abilityId;
    }
}
