/*
 * Sends the command's arguments, joined by spaces, as one server-wide broadcast. The sender must
 * hold cschat.admin, and a call with no words is refused with the usage message. Either refusal
 * still returns true, so the server never prints its own usage text.
 */
package qualeza.csChat.Commands;

import qualeza.csChat.CsChat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BroadcastCommand implements CommandExecutor {
    private final CsChat plugin;

    public BroadcastCommand(CsChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("cschat.admin")) {
            sender.sendMessage(plugin.getConfigManager().getMessage("no-permission"));
            return true;
        }
        if (args.length == 0) {
            sender.sendMessage(plugin.getConfigManager().getMessage("invalid-usage"));
            return true;
        }
        // Spaces between arguments are rebuilt as single spaces; how the text is shown depends on
        // the broadcast manager's type.
        plugin.getBroadcastManager().broadcast(String.join(" ", args));
        return true;
    }
}
