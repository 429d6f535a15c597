// Stand-in for the Paper server API, not the real one: turns a chat message into what one viewer sees.
package io.papermc.paper.chat;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public interface ChatRenderer {
    Component render(Player source, Component sourceDisplayName, Component message, Audience viewer);

    /** "<name> message", as the server shows chat that no plugin renders. */
    static ChatRenderer defaultRenderer() {
        return (source, displayName, message, viewer) ->
                Component.text("<").append(displayName).append(Component.text("> ")).append(message);
    }
}
