/*
 * Colours @name mentions of online players in a chat message and alerts each player mentioned. The
 * alert is an action bar message and, if configured, a sound. All settings are read once in the
 * constructor. process rebuilds the message with Matcher's append methods and calls notify for
 * each match that names an online player, except the sender when notify-self is off.
 */
package qualeza.csChat.Managers;

import qualeza.csChat.CsChat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class MentionManager {

    private final CsChat plugin;
    private final boolean featureEnabled;
    private final String mentionColour;
    private final boolean notifySelf;
    private final Sound mentionSound;

    public MentionManager(CsChat plugin) {
        this.plugin = plugin;
        this.featureEnabled = plugin.getConfig().getBoolean("features.player-mentions");
        this.mentionColour = plugin.getConfig().getString("mentions.mention-colour");
        this.notifySelf = plugin.getConfig().getBoolean("mentions.notify-self");

        String soundName = plugin.getConfig().getString("mentions.mention-sound");
        // The value none turns the sound off without a warning.
        if (soundName.equalsIgnoreCase("none")) {
            this.mentionSound = null;
        } else {
            // The name is lower-cased and looked up under the minecraft namespace. An unknown name
            // leaves mentionSound null, which notify treats as no sound.
            Sound resolved = Registry.SOUNDS.get(NamespacedKey.minecraft(soundName.toLowerCase()));
            if (resolved == null) {
                plugin.getLogger().warning("Invalid mention-sound in config: " + soundName + "- sound will be disabled.");
            }
            this.mentionSound = resolved;
        }
    }

    public String process(Player sender, String message) {
        if (!featureEnabled) return message;

        // \w+ stops at the first character that is not a letter, digit or underscore, so in
        // "@abc!" only abc is taken as the name.
        Pattern pattern = Pattern.compile("@(\\w+)");
        Matcher matcher = pattern.matcher(message);
        StringBuilder result = new StringBuilder();

        while (matcher.find()) {
            String username = matcher.group(1);
            // Exact names only, so a word that only starts a player's name mentions nobody.
            Player mentionedPlayer = Bukkit.getPlayerExact(username);

            if (mentionedPlayer != null) {
                // The player's own name is used, so the casing typed in chat is replaced by the
                // name's real casing.
                String replacement = mentionColour + "@" + mentionedPlayer.getName();
                // quoteReplacement keeps a $ or \ in the replacement from being read as a group
                // reference.
                matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));

                boolean isSelfMention = mentionedPlayer.equals(sender);
                if (isSelfMention && !notifySelf) continue; // just colour it, don't fire the notification

                // A player mentioned twice in one message is notified twice.
                notify(mentionedPlayer, sender);
            } else {
                // Player not found - leave the text exactly as-is, no colour
                matcher.appendReplacement(result, Matcher.quoteReplacement(matcher.group()));
            }
        }
        // Copies the text after the last match; without it the message would end at the last
        // mention.
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Sends the mentioned-actionbar message with {player} set to the sender's name, then plays the
     * sound at the mentioned player's location at volume 1 and pitch 1.
     */
    public void notify(Player mentioned, Player sender) {
        Component actionbarText = plugin.getConfigManager().getMessage("mentioned-actionbar", "{player}", sender.getName());
        mentioned.sendActionBar(actionbarText);
        if (mentionSound != null) {
            mentioned.playSound(mentioned.getLocation(), mentionSound, 1f, 1f);
        }
    }
}
