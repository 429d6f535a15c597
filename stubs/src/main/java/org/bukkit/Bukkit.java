// Stand-in for the Paper server API, not the real one: static access to the running stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.Comparator;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {}

    public static Server getServer() { return server; }
    public static void setServer(Server running) { server = running; }

    /** The player of that name, else the online player whose name starts with it (the shortest such name). */
    public static Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        String prefix = name.toLowerCase();
        return server.getOnlinePlayers().stream()
                .filter(player -> player.getName().toLowerCase().startsWith(prefix))
                .min(Comparator.comparingInt(player -> player.getName().length())).orElse(null);
    }

    public static Player getPlayerExact(String name) { return server.getPlayer(name); }

    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static CommandSender getConsoleSender() { return server.getConsoleSender(); }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static boolean dispatchCommand(CommandSender sender, String commandLine) { return server.dispatchCommand(sender, commandLine); }

    public static Inventory createInventory(InventoryHolder owner, int size, Component title) {
        // This stub accepts any size, unlike Paper, which throws IllegalArgumentException when the
        // size is not a multiple of 9.
        return new Inventory(owner, size, title);
    }
}
