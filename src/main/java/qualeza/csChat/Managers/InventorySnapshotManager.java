/*
 * Keeps at most one snapshot per player UUID, holding the main-hand item, ender chest contents and
 * inventory contents as they were at the last refresh. PreviewManager reads the main-hand item
 * from here for [item] previews. get returns null for a player who was never refreshed or has been
 * removed.
 */
package qualeza.csChat.Managers;

import qualeza.csChat.CsChat;
import qualeza.csChat.Snapshots.PlayerInventorySnapshot;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class InventorySnapshotManager {

    private final CsChat plugin;
    private final Map<UUID, PlayerInventorySnapshot> snapshots = new ConcurrentHashMap<>();

    public InventorySnapshotManager(CsChat plugin) {
        this.plugin = plugin;
    }

    public void refreshAll() {
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            refresh(player);
        }
    }

    public void refresh(Player player) {
        PlayerInventorySnapshot snapshot = new PlayerInventorySnapshot(
                player.getInventory().getItemInMainHand(),
                player.getEnderChest().getContents(),
                player.getInventory().getContents()
        );
        // The new snapshot replaces any earlier one for the same player.
        snapshots.put(player.getUniqueId(), snapshot);
    }

    public PlayerInventorySnapshot get(Player player) {
        return snapshots.get(player.getUniqueId());
    }

    public void remove(Player player) {
        snapshots.remove(player.getUniqueId());
    }
}
