package qualeza.csChat.Gui;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Marks a preview window, so PreviewGuiListener can keep it read-only.
 */
public class PreviewGuiHolder implements InventoryHolder {
    /** The player whose items the window shows. */
    private final Player target;
    private Inventory inventory;

    public PreviewGuiHolder(Player target) {
        this.target = target;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
