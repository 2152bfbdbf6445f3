package org.bukkit.entity;

import org.bukkit.command.CommandSender;

// Stand-in for the Bukkit API: a player, who can perform a command line.
public interface Player extends CommandSender {
	boolean performCommand(String command);
}
