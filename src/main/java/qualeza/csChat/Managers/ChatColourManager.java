/*
 * Manages named chat colours defined in chatcolours.yml and each player's chosen colour key. The
 * chosen key is kept in memory by UUID and mirrored to playercolours.yml on every change.
 * getColourCode is what chat uses. It returns the definition's colour string only while the key
 * still exists and the player still holds its permission, so losing a permission or removing a
 * colour hides the colour without erasing the stored choice.
 */
package qualeza.csChat.Managers;

import qualeza.csChat.CsChat;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ChatColourManager {

    private final CsChat plugin;
    private final FileConfiguration coloursConfig;
    private final Map<String, ColourDefinition> definitions = new HashMap<>();

    private final File playerDataFile;
    private final FileConfiguration playerData;
    private final Map<UUID, String> selectedColours = new HashMap<>();

    public ChatColourManager(CsChat plugin) {
        this.plugin = plugin;

        File coloursFile = new File(plugin.getDataFolder(), "chatcolours.yml");
        if (!coloursFile.exists()) {
            plugin.saveResource("chatcolours.yml", false);
        }
        this.coloursConfig = YamlConfiguration.loadConfiguration(coloursFile);
        loadDefinitions();

        playerDataFile = new File(plugin.getDataFolder(), "playercolours.yml");
        playerData = YamlConfiguration.loadConfiguration(playerDataFile);
        loadPlayerSelections();
    }

    private void loadDefinitions() {
        for (String key : coloursConfig.getKeys(false)) {
            ConfigurationSection section = coloursConfig.getConfigurationSection(key);
            if (section == null) continue;

            // A section with no colour key stores null, and getColourCode then returns null, so no
            // tint is applied.
            String colour = section.getString("colour");
            // A permission of "none", in any letter case, opens the colour to every player.
            String permission = section.getString("permission", "none");
            definitions.put(key, new ColourDefinition(colour, permission));
        }
    }

    private void loadPlayerSelections() {
        for (String uuidString : playerData.getKeys(false)) {
            try {
                UUID uuid = UUID.fromString(uuidString);
                String colourKey = playerData.getString(uuidString);
                // Keys are loaded without checking them against the definitions; unknown ones are
                // kept but yield no colour.
                selectedColours.put(uuid, colourKey);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid UUID in playercolours.yml: " + uuidString);
            }
        }
    }

    public boolean isValidColour(String key) {
        return definitions.containsKey(key);
    }

    public boolean hasPermissionFor(Player player, String key) {
        ColourDefinition def = definitions.get(key);
        if (def == null) return false;
        if (def.permission.equalsIgnoreCase("none")) return true;
        return player.hasPermission(def.permission);
    }

    public void setPlayerColour(Player player, String key) {
        // The key is stored as given, without checking the definitions, and the whole file is
        // rewritten on each call.
        selectedColours.put(player.getUniqueId(), key);
        playerData.set(player.getUniqueId().toString(), key);
        try {
            playerData.save(playerDataFile);
        } catch (IOException e) {
            // A failed save is only logged; the in-memory choice still applies, while the file
            // keeps its previous content.
            plugin.getLogger().warning("Failed to save player colour data: " + e.getMessage());
        }
    }

    public void clearPlayerColour(Player player) {
        selectedColours.remove(player.getUniqueId());
        // Setting null deletes the entry, so the player is absent from the file on the next load.
        playerData.set(player.getUniqueId().toString(), null);
        try {
            playerData.save(playerDataFile);
        } catch (IOException e) {
            plugin.getLogger().warning("Failed to save player colour data: " + e.getMessage());
        }
    }

    public String getColourCode(Player player) {
        String key = selectedColours.get(player.getUniqueId());
        if (key == null) return null;
        // The permission is rechecked on every call, so a change to it takes effect on the
        // player's next message.
        if (!hasPermissionFor(player, key)) return null;
        ColourDefinition def = definitions.get(key);
        return def != null ? def.colour : null;
    }

    private static class ColourDefinition {
        final String colour;
        final String permission;

        ColourDefinition(String colour, String permission) {
            this.colour = colour;
            this.permission = permission;
        }
    }
}
