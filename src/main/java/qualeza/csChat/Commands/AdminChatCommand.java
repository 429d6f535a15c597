/*
 * Builds a staff-style chat command that requires cschat.adminchat and sends through the admin
 * channel.
 */
package qualeza.csChat.Commands;

import qualeza.csChat.CsChat;

public class AdminChatCommand extends StaffChatCommand {

    public AdminChatCommand(CsChat plugin) {
        super(plugin, "cschat.adminchat", (sender, message) -> plugin.getStaffChatManager().sendAdminChat(sender, message));
    }
}
