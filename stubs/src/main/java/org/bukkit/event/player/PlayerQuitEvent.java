// Stand-in for the Paper server API, not the real one: a player left; the quit message goes to everyone left.
package org.bukkit.event.player;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {
    private final Player player;
    private Component quitMessage;

    public PlayerQuitEvent(Player player, Component quitMessage) {
        this.player = player;
        this.quitMessage = quitMessage;
    }

    public Player getPlayer() { return player; }
    public Component quitMessage() { return quitMessage; }
    public void quitMessage(Component message) { quitMessage = message; }
}
