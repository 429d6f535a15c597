/*
 * Builds each chat line from the chat-format template in the messages config, first filling
 * PlaceholderAPI placeholders for the sender when that plugin is loaded. The template is then
 * scanned left to right. Text between tokens is coloured, each {player} becomes the sender's name
 * component with hover stats, and each {message} becomes the already built message Component.
 */
package qualeza.csChat.Listeners;

import qualeza.csAPI.Utils.ColourUtils;
import qualeza.csChat.CsChat;

import io.papermc.paper.chat.ChatRenderer;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public class CsChatRenderer implements ChatRenderer {

    private final CsChat plugin;

    public CsChatRenderer(CsChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public Component render(Player source, Component displayName, Component message, Audience viewer) {
        String format = plugin.getConfigManager().getMessagesConfig().getString("chat-format", "{player}: {message}");
        if (plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            format = PlaceholderAPI.setPlaceholders(source, format);
        }

        Component nameWithHover = plugin.getHoverStatsManager().buildNameComponent(source);

        Component result = Component.empty();
        String remaining = format;

        while (true) {
            int playerIndex = remaining.indexOf("{player}");
            int messageIndex = remaining.indexOf("{message}");

            if (playerIndex == -1 && messageIndex == -1) {
                result = result.append(ColourUtils.colour(remaining));
                break;
            }

            // Whichever token occurs earlier is handled first; for "&7{player}: {message}" this
            // appends coloured "&7", the name, coloured ": ", the message, then the empty tail.
            boolean playerComesFirst = playerIndex != -1 && (messageIndex == -1 || playerIndex < messageIndex);

            if (playerComesFirst) {
                result = result.append(ColourUtils.colour(remaining.substring(0, playerIndex)));
                result = result.append(nameWithHover);
                // Cutting past the token shortens the string on each pass, so the loop ends once
                // no token is left, and repeated tokens are each replaced.
                remaining = remaining.substring(playerIndex + "{player}".length());
            } else {
                // Drop the message in raw — don't run it through ColourUtils again
                result = result.append(ColourUtils.colour(remaining.substring(0, messageIndex)));
                result = result.append(message);
                remaining = remaining.substring(messageIndex + "{message}".length());
            }
        }

        return result;
    }
}
