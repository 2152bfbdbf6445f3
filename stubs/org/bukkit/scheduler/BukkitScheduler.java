package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

// Stand-in for the Bukkit API: runs tasks on the main thread; delay and period are in ticks.
public interface BukkitScheduler {
	void runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
