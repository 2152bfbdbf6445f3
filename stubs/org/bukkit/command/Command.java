package org.bukkit.command;

// Stand-in for the Bukkit API: the command that onCommand is handed.
public class Command {
}
