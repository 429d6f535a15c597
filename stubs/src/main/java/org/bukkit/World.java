// Stand-in for the Paper server API, not the real one: the one world that players stand in.
package org.bukkit;

public class World {
}
