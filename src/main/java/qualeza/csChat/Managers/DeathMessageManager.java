/*
 * Builds coloured death messages from deathmessages.yml, which is copied from the bundled resource
 * on first run and loaded once. The damage cause is looked up by its lower-cased enum name. The
 * template's %victim%, %attacker% and %item% placeholders are then filled, using Unknown and their
 * hands when there is no killer or weapon name.
 */
package qualeza.csChat.Managers;

import qualeza.csAPI.Utils.ColourUtils;
import qualeza.csChat.CsChat;

import java.io.File;

import net.kyori.adventure.text.Component;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

public class DeathMessageManager {

    private final CsChat plugin;
    private final FileConfiguration deathConfig;

    public DeathMessageManager(CsChat plugin) {
        this.plugin = plugin;
        File file = new File(plugin.getDataFolder(), "deathmessages.yml");
        if (!file.exists()) plugin.saveResource("deathmessages.yml", false);
        this.deathConfig = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Returns null when the cause has no entry in the file or the entry is not a string.
     */
    public Component buildDeathMessage(Player victim, EntityDamageEvent.DamageCause cause, Player killer, String weaponName) {
        String key = mapCauseToKey(cause);
        if (key == null) return null;
        String raw = deathConfig.getString(key);
        if (raw == null) return null;

        String result = raw
                .replace("%victim%", victim.getName())
                .replace("%attacker%", killer != null ? killer.getName() : "Unknown")
                .replace("%item%", weaponName != null ? weaponName : "their hands");

        return ColourUtils.colour(result);
    }

    private String mapCauseToKey(EntityDamageEvent.DamageCause cause) {
        // For example, DamageCause.FALL looks up the key fall.
        String key = cause.name().toLowerCase();
        return deathConfig.contains(key) ? key : null;
    }
}
