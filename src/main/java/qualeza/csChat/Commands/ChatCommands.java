/*
 * Runs the cschat command: the lower-cased first argument picks a handler, and no argument shows
 * help. The admin actions (reload, clear, enable, disable, chatgame) check the cschat.admin
 * permission first, while colour and the two underscore preview actions only act for player
 * senders. The preview actions look up an online target, check with the PreviewManager that they
 * share that view, then copy clones of the target's cached snapshot into a fresh inventory whose
 * PreviewGuiHolder records the target.
 */
package qualeza.csChat.Commands;

import qualeza.csAPI.Utils.ColourUtils;
import qualeza.csChat.CsChat;
import qualeza.csChat.Gui.PreviewGuiHolder;
import qualeza.csChat.Snapshots.PlayerInventorySnapshot;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChatCommands implements CommandExecutor {
    private final CsChat plugin;

    public ChatCommands(CsChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning true here and at the end keeps Bukkit from printing the command's usage text,
        // even for an unknown subcommand.
        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }

        // Matching is case-insensitive, so "RELOAD" runs the reload handler; any other word gets
        // the invalid-command message.
        switch (args[0].toLowerCase()) {
            case "help" -> sendHelp(sender);
            case "reload" -> handleReload(sender);
            case "clear" -> handleClear(sender);
            case "enable" -> handleToggle(sender, true);
            case "disable" -> handleToggle(sender, false);
            case "_openchest" -> handleOpenChest(sender, args);
            case "_openinv" -> handleOpenInventory(sender, args);
            case "colour" -> handleColour(sender, args);
            case "chatgame" -> handleChatGame(sender, args);
            default -> sender.sendMessage(plugin.getConfigManager().getMessage("invalid-command"));
        }
        return true;
    }

    private void sendHelp(CommandSender sender) {
        // Each help line from the messages config is coloured and sent separately; if the list is
        // missing, nothing is sent.
        List<String> lines = plugin.getConfigManager().getMessagesConfig().getStringList("help");
        for (String line : lines) {
            sender.sendMessage(ColourUtils.colour(line));
        }
    }

    private void handleReload(CommandSender sender) {
        if (!sender.hasPermission("cschat.admin")) {
            sender.sendMessage(plugin.getConfigManager().getMessage("no-permission"));
            return;
        }
        plugin.reloadManagers();
        sender.sendMessage(plugin.getConfigManager().getPrefixedMessage("plugin-reloaded"));
    }

    private void handleClear(CommandSender sender) {
        if (!sender.hasPermission("cschat.admin")) {
            sender.sendMessage(plugin.getConfigManager().getMessage("no-permission"));
            return;
        }

        // One hundred blank lines per online player push older chat out of the visible window
        // before the notice goes out.
        for (Player online : Bukkit.getOnlinePlayers()) {
            for (int i = 0; i < 100; i++) {
                online.sendMessage(Component.text(" "));
            }
        }

        Component message = plugin.getConfigManager().getPrefixedMessage("chat-cleared");
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendMessage(message);
        }
        // The console gets the same notice, so the clear also shows in the server log.
        Bukkit.getConsoleSender().sendMessage(message);
    }

    private void handleOpenChest(CommandSender sender, String[] args) {
        // Non-player senders and calls without a target name return silently, with no message.
        if (!(sender instanceof Player viewer)) return;
        if (args.length < 2) return;

        // Only online players resolve by name, so null means the target is not online.
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            viewer.sendMessage(plugin.getConfigManager().getMessage("player-not-found"));
            return;
        }
        if (!plugin.getPreviewManager().hasSharedEnderchest(target)) {
            viewer.sendMessage(plugin.getConfigManager().getMessage("no-permission"));
            return;
        }

        PlayerInventorySnapshot snapshot = plugin.getInventorySnapshotManager().get(target);
        // With no cached snapshot for the target, nothing opens and the viewer gets no message.
        if (snapshot == null) return;

        PreviewGuiHolder holder = new PreviewGuiHolder(target);
        // Twenty-seven slots give three rows, the size of an ender chest; the title replaces
        // {player} with the target's name.
        Inventory gui = Bukkit.createInventory(holder, 27,
                plugin.getConfigManager().getComponent("enderchest-preview", "{player}", target.getName()));
        // The holder must exist before createInventory, so it only receives the inventory
        // afterwards.
        holder.setInventory(gui);

        ItemStack[] contents = snapshot.getEnderChestContents();
        for (int i = 0; i < contents.length; i++) {
            // Clones keep changes made in the preview from touching the snapshot, and null slots
            // stay empty.
            if (contents[i] != null) gui.setItem(i, contents[i].clone());
        }
        viewer.openInventory(gui);
    }

    private void handleOpenInventory(CommandSender sender, String[] args) {
        if (!(sender instanceof Player viewer)) return;
        if (args.length < 2) return;

        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            viewer.sendMessage(plugin.getConfigManager().getMessage("player-not-found"));
            return;
        }
        if (!plugin.getPreviewManager().hasSharedInventory(target)) {
            viewer.sendMessage(plugin.getConfigManager().getMessage("no-permission"));
            return;
        }

        PlayerInventorySnapshot snapshot = plugin.getInventorySnapshotManager().get(target);
        if (snapshot == null) return;

        PreviewGuiHolder holder = new PreviewGuiHolder(target);
        // Thirty-six slots give four rows; snapshot items go into the same slot index they hold in
        // the snapshot.
        Inventory gui = Bukkit.createInventory(holder, 36,
                plugin.getConfigManager().getComponent("inventory-preview", "{player}", target.getName()));
        holder.setInventory(gui);

        ItemStack[] contents = snapshot.getInventoryContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) gui.setItem(i, contents[i].clone());
        }
        viewer.openInventory(gui);
    }

    private void handleToggle(CommandSender sender, boolean enable) {
        if (!sender.hasPermission("cschat.admin")) {
            sender.sendMessage(plugin.getConfigManager().getMessage("no-permission"));
            return;
        }

        // This only changes the in-memory flag; a later reload reads chat-enabled from config
        // again and overrides it.
        plugin.setChatEnabled(enable);
        if (enable) {
            sender.sendMessage(plugin.getConfigManager().getPrefixedMessage("chat-enabled"));
        } else {
            sender.sendMessage(plugin.getConfigManager().getPrefixedMessage("chat-disabled"));
        }
    }

    private void handleColour(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) return;

        if (args.length < 2) {
            sender.sendMessage(plugin.getConfigManager().getMessage("invalid-usage"));
            return;
        }

        String colourKey = args[1].toLowerCase();
        // Reset and none are handled before the validity and permission checks, so any player can
        // clear their colour.
        if (colourKey.equals("reset") || colourKey.equals("none")) {
            plugin.getChatColourManager().clearPlayerColour(player);
            sender.sendMessage(plugin.getConfigManager().getPrefixedMessage("colour-reset"));
            return;
        }

        // An unknown colour gets invalid-usage before permission is checked, so no-permission only
        // appears for real colours.
        if (!plugin.getChatColourManager().isValidColour(colourKey)) {
            sender.sendMessage(plugin.getConfigManager().getMessage("invalid-usage"));
            return;
        }

        if (!plugin.getChatColourManager().hasPermissionFor(player, colourKey)) {
            sender.sendMessage(plugin.getConfigManager().getMessage("no-permission"));
            return;
        }

        plugin.getChatColourManager().setPlayerColour(player, colourKey);
        sender.sendMessage(plugin.getConfigManager().getPrefixedMessage("colour-selected", "{colour}", colourKey));
    }

    private void handleChatGame(CommandSender sender, String[] args) {
        if (!sender.hasPermission("cschat.admin")) {
            sender.sendMessage(plugin.getConfigManager().getMessage("no-permission"));
            return;
        }

        // Only "force" is accepted; it refuses while a game is running and sends no confirmation
        // of its own after starting one.
        if (args.length >= 2 && args[1].equalsIgnoreCase("force")) {
            if (plugin.getChatGameManager().isGameActive()) {
                sender.sendMessage(plugin.getConfigManager().getPrefixedMessage("chatgame-already-active"));
                return;
            }
            plugin.getChatGameManager().forceGame();
            return;
        }

        sender.sendMessage(plugin.getConfigManager().getMessage("invalid-usage"));
    }
}
