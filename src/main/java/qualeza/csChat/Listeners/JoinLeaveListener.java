/*
 * Replaces the join and quit messages with the configured join-message and leave-message, with
 * {player} filled by the player's name. When features.join-leave-messages is false, both handlers
 * return without touching the event, so the server's own messages are used.
 */
package qualeza.csChat.Listeners;

import qualeza.csChat.CsChat;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinLeaveListener implements Listener {

    private final CsChat plugin;

    public JoinLeaveListener(CsChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (!plugin.getConfig().getBoolean("features.join-leave-messages")) {
            return;
        }
        event.joinMessage(
                plugin.getConfigManager()
                        .getComponent("join-message", "{player}", event.getPlayer().getName())
        );
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        if (!plugin.getConfig().getBoolean("features.join-leave-messages")) {
            return;
        }
        event.quitMessage(
                plugin.getConfigManager()
                        .getComponent("leave-message", "{player}", event.getPlayer().getName())
        );
    }
}
