// Stand-in for the Paper server API, not the real one: an online player, who holds the permissions
// given when joining and prints everything they receive.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Holds the permissions fixed at join and prints every message, title, sound, kick and opened
 * inventory through the server instead of sending it to a client.
 */
public class Player implements CommandSender, InventoryHolder {
    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Inventory enderChest = new Inventory(this, 27, Component.text("Ender Chest"));
    private Inventory openInventory;
    private EntityDamageEvent lastDamageCause;
    private Player killer;

    public Player(Server server, String name, Set<String> permissions) {
        this.server = server;
        this.name = name;
        // The offline-mode id, the same for the same name at every start.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.permissions = permissions;
    }

    @Override
    public String getName() { return name; }

    public UUID getUniqueId() { return uniqueId; }

    /**
     * Only names in the join set count here, while Paper also grants permissions through their
     * defaults and operator status.
     */
    @Override
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    @Override
    public void sendMessage(Component message) { server.print(name, "message", message); }

    @Override
    public void sendActionBar(Component message) { server.print(name, "action bar", message); }

    @Override
    public void showTitle(Title title) {
        server.print("[" + name + "] title: " + Server.describe(title.title()) + " / " + Server.describe(title.subtitle()));
    }

    /**
     * Location, volume and pitch are ignored; only the sound key is printed.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[" + name + "] sound: " + sound.getKey());
    }

    /** Only from the main thread, as on the real server. */
    public void kick(Component reason) {
        if (!server.isPrimaryThread()) throw new IllegalStateException("Asynchronous player kick!");
        server.print(name, "kick", reason);
        server.quit(this);
    }

    public World getWorld() { return server.getWorld(); }

    /** Every player stands at the world's spawn point. */
    public Location getLocation() { return new Location(getWorld(), 0, 64, 0); }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    public Inventory getEnderChest() { return enderChest; }

    public Inventory getOpenInventory() { return openInventory; }

    public void openInventory(Inventory opened) {
        openInventory = opened;
        ItemStack[] contents = opened.getContents();
        String items = IntStream.range(0, contents.length)
                .filter(slot -> contents[slot] != null && !contents[slot].getType().isAir())
                .mapToObj(slot -> slot + " " + contents[slot])
                .collect(Collectors.joining(", ", " [", "]"));
        server.print("[" + name + "] inventory: " + Server.describe(opened.getTitle()) + items);
    }

    public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
    public void setLastDamageCause(EntityDamageEvent event) { lastDamageCause = event; }

    public Player getKiller() { return killer; }
    public void setKiller(Player player) { killer = player; }
}
