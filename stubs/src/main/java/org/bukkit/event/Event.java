// Stand-in for the Paper server API, not the real one: something that happened, handed to the listeners.
package org.bukkit.event;

public abstract class Event {
}
