package qualeza.csAPI.GUIs;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface Menu {

    /**
     * Gets the Adventure Component title of the menu inventory
     *
     * @return Title Component
     */
    Component getTitle();

    /**
     * Defines the size of the menu inventory
     *
     * @return Size of the menu inventory
     */
    int getSize();

    /**
     * Populate the menu with items
     * @param inventory Inventory object corresponding to the menu
     * @param player Player viewing the menu
     */
    void populate(Inventory inventory, Player player);

    /**
     * Handle a player click inside the menu
     * @param player Player who triggered the click
     * @param clickedSlot Slot that was clicked
     * @param clickedItem Item that was clicked
     */
    void onClick(Player player, int clickedSlot, ItemStack clickedItem);
}
