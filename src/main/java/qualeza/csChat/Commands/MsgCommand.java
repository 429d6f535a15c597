/*
 * Sends a private message from one online player to another named in the first argument, with the
 * rest of the arguments as its text. Checks run in a fixed order: private messages switched on, at
 * least two arguments, then the recipient online. Each failure answers the sender with a
 * configured message and stops.
 */
package qualeza.csChat.Commands;

import qualeza.csChat.CsChat;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MsgCommand implements CommandExecutor {
    private final CsChat plugin;

    public MsgCommand(CsChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A sender that is not a player, such as the console, gets no reply at all.
        if (!(sender instanceof Player player)) return true;

        // PrivateMessageManager.send does not check isEnabled itself, so it is checked here.
        if (!plugin.getPrivateMessageManager().isEnabled()) {
            sender.sendMessage(plugin.getConfigManager().getMessage("private-messages-disabled"));
            return true;
        }
        if (args.length < 2) {
            sender.sendMessage(plugin.getConfigManager().getMessage("invalid-usage"));
            return true;
        }

        // The lookup is not case sensitive for an exact name: "msg alex" reaches Alex.
        Player recipient = Bukkit.getPlayer(args[0]);
        if (recipient == null) {
            sender.sendMessage(plugin.getConfigManager().getMessage("player-not-found"));
            return true;
        }
        // For "msg Alex you idiot" the arguments are [Alex, you, idiot], so the text becomes "you
        // idiot".
        String message = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        plugin.getPrivateMessageManager().send(player, recipient, message);
        return true;
    }
}
