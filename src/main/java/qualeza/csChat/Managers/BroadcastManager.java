/*
 * Sends an admin broadcast as chat, as a title, or both, according to broadcast-type, and logs it
 * when features.logging is on.
 */
package qualeza.csChat.Managers;

import qualeza.csAPI.Utils.ColourUtils;
import qualeza.csChat.CsChat;

import java.time.Duration;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class BroadcastManager {

    private final CsChat plugin;

    public BroadcastManager(CsChat plugin) {
        this.plugin = plugin;
    }

    public void broadcast(String message) {
        // The type is upper-cased, so "all" works like "ALL"; a value matching none of CHAT, TITLE
        // or ALL sends nothing but is still logged.
        String type = plugin.getConfig()
                .getString("broadcast-type", "CHAT")
                .toUpperCase();

        FileConfiguration messagesConfig = plugin.getConfigManager().getMessagesConfig();

        String titleFormat = messagesConfig.getString("broadcast-title", "&ff0073&lBROADCAST");
        // The message is put into the template before colouring, so colour codes typed in the
        // message are applied in the title and subtitle too.
        titleFormat = titleFormat.replace("{message}", message);
        Component titleLine = ColourUtils.colour(titleFormat);

        String subtitleFormat = messagesConfig.getString("broadcast-subtitle", "&f{message}");
        subtitleFormat = subtitleFormat.replace("{message}", message);
        Component subtitleLine = ColourUtils.colour(subtitleFormat);

        if (type.equals("CHAT") || type.equals("ALL")) {
            Component formatted = plugin.getConfigManager()
                    .getComponent("broadcast", "{message}", message);
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.sendMessage(formatted);
            }
            // The console gets the same chat line as the players.
            Bukkit.getConsoleSender().sendMessage(formatted);
        }

        if (type.equals("TITLE") || type.equals("ALL")) {
            // Each title fades in over half a second, stays for three seconds and fades out over
            // half a second.
            Title title = Title.title(
                    titleLine,
                    subtitleLine,
                    Title.Times.times(
                            Duration.ofMillis(500),
                            Duration.ofSeconds(3),
                            Duration.ofMillis(500)
                    )
            );
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.showTitle(title);
            }
        }

        if (plugin.getConfig().getBoolean("features.logging")) {
            plugin.getLogManager().logChat("BROADCAST", message);
        }
    }
}
