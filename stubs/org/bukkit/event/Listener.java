package org.bukkit.event;

// Stand-in for the Bukkit API: marks a class that listens for events.
public interface Listener {
}
