// Stand-in for the Paper server API, not the real one: a player died; the death message goes to everyone.
package org.bukkit.event.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event {
    private final Player player;
    private Component deathMessage;

    public PlayerDeathEvent(Player player, Component deathMessage) {
        this.player = player;
        this.deathMessage = deathMessage;
    }

    public Player getEntity() { return player; }
    public Component deathMessage() { return deathMessage; }
    public void deathMessage(Component message) { deathMessage = message; }
}
