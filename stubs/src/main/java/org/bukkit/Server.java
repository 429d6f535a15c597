// Stand-in for the Paper server API, not the real one: the server's state and the host's part of
// joining, leaving, chat, clicks, deaths and commands. Everything a player or the console receives
// is printed as one line through the output it was built with.
package org.bukkit;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.builder()
            .character('&').hexColors().build();

    private final File directory;
    private final Consumer<String> output;
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    /** The thread that built the server and runs its actions and tasks. */
    private final Thread mainThread = Thread.currentThread();

    public Server(File directory, Consumer<String> output) {
        this.directory = directory;
        this.output = output;
    }

    public File getDirectory() { return directory; }
    public World getWorld() { return world; }
    public CommandSender getConsoleSender() { return console; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public boolean isPrimaryThread() { return Thread.currentThread() == mainThread; }

    /** A copy, so that a player leaving while a plugin walks the list does not disturb it. */
    public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(players.values()); }

    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

    public void registerCommand(PluginCommand command) { commands.put(command.getName(), command); }

    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

    public void print(String line) { output.accept(line); }

    /** One received thing: "[who] how: text {hover: ...} {click: ...}". */
    public void print(String who, String how, Component text) { print("[" + who + "] " + how + ": " + describe(text)); }

    public void printError(String what, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        print("[server] ERROR " + what + ": " + trace.toString().strip());
    }

    /** The text in legacy & form with hex colours, then every hover text and click command it carries, on one line. */
    public static String describe(Component text) {
        StringBuilder line = new StringBuilder(LEGACY.serialize(text));
        appendEvents(text, line);
        return line.toString().replace("\n", "\\n");
    }

    private static void appendEvents(Component text, StringBuilder line) {
        HoverEvent<?> hover = text.hoverEvent();
        if (hover != null) {
            Object value = hover.value();
            String shown = value instanceof Component component ? LEGACY.serialize(component)
                    : value instanceof HoverEvent.ShowItem item ? item.item().asString() + " x" + item.count()
                    : String.valueOf(value);
            line.append(" {hover: ").append(shown).append('}');
        }
        ClickEvent click = text.clickEvent();
        if (click != null) line.append(" {click: ").append(click.value()).append('}');
        for (Component child : text.children()) appendEvents(child, line);
    }

    /** Shows a join, quit, death or chat line to every online player and to the console. */
    private void broadcast(Component message) {
        if (message == null) return;
        for (Player player : getOnlinePlayers()) player.sendMessage(message);
        console.sendMessage(message);
    }

    public Player join(String name, Set<String> permissions) {
        Player player = new Player(this, name, permissions);
        players.put(name.toLowerCase(), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, Component.text(name + " joined the game", NamedTextColor.YELLOW));
        pluginManager.callEvent(event);
        broadcast(event.joinMessage());
        return player;
    }

    public void quit(Player player) {
        if (players.get(player.getName().toLowerCase()) != player) return;
        PlayerQuitEvent event = new PlayerQuitEvent(player, Component.text(player.getName() + " left the game", NamedTextColor.YELLOW));
        pluginManager.callEvent(event);
        players.remove(player.getName().toLowerCase());
        broadcast(event.quitMessage());
    }

    /**
     * The chat event, on a thread of its own as on the real server while this one waits, then, unless
     * cancelled, its renderer's output to each online player and the console.
     */
    public void chat(Player player, String text) {
        AsyncChatEvent event = new AsyncChatEvent(player, Component.text(text));
        Thread chatThread = new Thread(() -> pluginManager.callEvent(event), "Async Chat Thread");
        chatThread.start();
        try {
            chatThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (event.isCancelled()) return;
        Component displayName = Component.text(player.getName());
        for (Player viewer : getOnlinePlayers()) {
            viewer.sendMessage(event.renderer().render(player, displayName, event.message(), viewer));
        }
        console.sendMessage(event.renderer().render(player, displayName, event.message(), console));
    }

    /** A click in the inventory the player has open, or in their own when none is. */
    public void click(Player player, int slot) {
        Inventory clicked = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
        InventoryClickEvent event = new InventoryClickEvent(clicked);
        pluginManager.callEvent(event);
        print("[" + player.getName() + "] click " + slot + ": " + (event.isCancelled() ? "cancelled" : "not cancelled"));
    }

    public void die(Player player, EntityDamageEvent.DamageCause cause, Player killer) {
        player.setLastDamageCause(new EntityDamageEvent(cause));
        player.setKiller(killer);
        PlayerDeathEvent event = new PlayerDeathEvent(player, Component.text(player.getName() + " died"));
        pluginManager.callEvent(event);
        broadcast(event.deathMessage());
    }

    /** A plugin command goes to its executor; any other command is printed as run by the sender. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getCommand(words[0]);
        if (command == null) {
            print("[" + sender.getName() + "] runs: " + commandLine);
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        try {
            return command.getExecutor().onCommand(sender, command, words[0], args);
        } catch (RuntimeException e) {
            printError("running /" + commandLine, e);
            return false;
        }
    }
}
