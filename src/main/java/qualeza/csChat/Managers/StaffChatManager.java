/*
 * Relays a sender's message to the staff or admin channel. Each public method checks its feature
 * flag and then shares one routine. That routine formats the message from config, sends it to
 * every online player with the channel's permission and to the console, and logs it when enabled.
 */
package qualeza.csChat.Managers;

import qualeza.csChat.CsChat;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffChatManager {
    private final CsChat plugin;
    /**
     * Both flags are read once in the constructor, so a config change only takes effect once a new
     * manager is built.
     */
    private final boolean staffChatEnabled;
    private final boolean adminChatEnabled;

    public StaffChatManager(CsChat plugin) {
        this.plugin = plugin;
        this.staffChatEnabled = plugin.getConfig().getBoolean("features.staff-chat");
        this.adminChatEnabled = plugin.getConfig().getBoolean("features.admin-chat");
    }

    public void sendStaffChat(CommandSender sender, String message) {
        if (!this.staffChatEnabled) return;
        this.send(sender, message, "staff-chat-format", "cschat.staffchat", "logging.log-staff-chat");
    }

    public void sendAdminChat(CommandSender sender, String message) {
        if (!this.adminChatEnabled) return;
        this.send(sender, message, "admin-chat-format", "cschat.adminchat", "logging.log-admin-chat");
    }

    private void send(CommandSender sender, String message, String formatKey, String permission, String logConfigKey) {
        Component formatted = this.plugin.getConfigManager().getComponent(formatKey, "{player}", sender.getName(), "{message}", message);

        for (Player recipient : this.plugin.getServer().getOnlinePlayers()) {
            if (recipient.hasPermission(permission)) {
                recipient.sendMessage(formatted);
            }
        }
        // The console always gets the message, even when no online player holds the permission.
        this.plugin.getServer().getConsoleSender().sendMessage(formatted);

        // Unlike the feature flags, this logging setting is read from config on every send.
        if (this.plugin.getConfig().getBoolean(logConfigKey)) {
            this.plugin.getLogManager().logChat(sender.getName(), message);
        }
    }
}
