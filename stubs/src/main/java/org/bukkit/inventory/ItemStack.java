// Stand-in for the Paper server API, not the real one: an amount of one item type.
package org.bukkit.inventory;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.event.HoverEvent;

import org.bukkit.Material;

public class ItemStack implements Cloneable {
    private final Material type;
    private final int amount;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }

    public HoverEvent<HoverEvent.ShowItem> asHoverEvent() {
        return HoverEvent.showItem(Key.key(type.name().toLowerCase()), amount);
    }

    @Override
    public ItemStack clone() { return new ItemStack(type, amount); }

    @Override
    public String toString() { return type + " x" + amount; }
}
