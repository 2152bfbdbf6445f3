package org.bukkit.plugin;

import org.bukkit.event.Listener;

// Stand-in for the Bukkit API: where a plug-in registers its listeners.
public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
}
