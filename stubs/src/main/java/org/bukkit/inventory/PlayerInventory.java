// Stand-in for the Paper server API, not the real one: a player's 36 slots, the first one held in the main hand.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {
    public PlayerInventory(Player player) {
        super(player, 36, Component.text("Inventory"));
    }

    /** An empty hand holds air, never null. */
    public ItemStack getItemInMainHand() {
        ItemStack held = getItem(0);
        return held != null ? held : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) { setItem(0, item); }
}
