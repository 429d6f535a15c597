// Stand-in for the Paper server API, not the real one: a class holding @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
