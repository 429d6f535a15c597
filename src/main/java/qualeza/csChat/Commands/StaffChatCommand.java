package qualeza.csChat.Commands;

import qualeza.csChat.CsChat;

import java.util.function.BiConsumer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class StaffChatCommand implements CommandExecutor {
    private final CsChat plugin;
    private final String permission;
    private final BiConsumer<CommandSender, String> channel;

    public StaffChatCommand(CsChat plugin) {
        // The manager is looked up on every use, since a reload builds a new one.
        this(plugin, "cschat.staffchat", (sender, message) -> plugin.getStaffChatManager().sendStaffChat(sender, message));
    }

    protected StaffChatCommand(CsChat plugin, String permission, BiConsumer<CommandSender, String> channel) {
        this.plugin = plugin;
        this.permission = permission;
        this.channel = channel;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // StaffChatManager does not check the sender's own permission, so it is checked here.
        if (!sender.hasPermission(permission)) {
            sender.sendMessage(plugin.getConfigManager().getMessage("no-permission"));
            return true;
        }
        if (args.length == 0) {
            sender.sendMessage(plugin.getConfigManager().getMessage("invalid-usage"));
            return true;
        }
        channel.accept(sender, String.join(" ", args));
        return true;
    }
}
