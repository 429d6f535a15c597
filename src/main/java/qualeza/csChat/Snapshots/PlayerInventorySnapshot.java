/*
 * Holds a player's main-hand item, ender chest contents and inventory contents exactly as they
 * were passed in. The arrays are stored and returned as the same references, so any change made
 * through a getter's array shows up in the snapshot itself.
 */
package qualeza.csChat.Snapshots;

import org.bukkit.inventory.ItemStack;

public class PlayerInventorySnapshot {
    private final ItemStack mainHandItem;
    private final ItemStack[] enderChestContents;
    private final ItemStack[] inventoryContents;

    public PlayerInventorySnapshot(ItemStack mainHandItem, ItemStack[] enderChestContents, ItemStack[] inventoryContents) {
        this.mainHandItem = mainHandItem;
        this.enderChestContents = enderChestContents;
        this.inventoryContents = inventoryContents;
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public ItemStack[] getEnderChestContents() {
        return enderChestContents;
    }

    public ItemStack[] getInventoryContents() {
        return inventoryContents;
    }
}
