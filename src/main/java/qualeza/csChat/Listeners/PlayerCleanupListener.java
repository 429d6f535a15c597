package qualeza.csChat.Listeners;

import qualeza.csChat.CsChat;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Clears per-player state on quit, whatever the join-leave message setting is.
 */
public class PlayerCleanupListener implements Listener {

    private final CsChat plugin;

    public PlayerCleanupListener(CsChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // drop the player's inventory snapshot so it doesn't leak into the next session
        plugin.getInventorySnapshotManager().remove(event.getPlayer());
    }
}
