package qualeza.csChat.Listeners;

import qualeza.csChat.Gui.PreviewGuiHolder;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class PreviewGuiListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Preview windows are read-only; every other inventory is left alone.
        if (event.getInventory().getHolder() instanceof PreviewGuiHolder) {
            event.setCancelled(true);
        }
    }
}
