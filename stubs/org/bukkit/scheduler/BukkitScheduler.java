package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

// Stand-in for the Bukkit API: runs tasks off the main thread; delay and period are in ticks.
public interface BukkitScheduler {
	void runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);
}
