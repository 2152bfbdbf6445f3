/*
 * Lets a player or the console queue a command to run a given number of minutes later with /timer
 * <command> <minutes>, and runs due commands on a repeating pass. onCommand stores each player
 * request across three index-aligned static lists and each console request across two. Every 100
 * ticks a task dispatches updateTime as the console, which re-enters onCommand, removes each entry
 * whose time has passed and runs it as the player who queued it or as the console.
 */
package me.renlador.commandtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandTime extends JavaPlugin implements Listener {
	public HashMap<String, Long> cooldowns = new HashMap<String, Long>();
	public static int cooldownTime = 5;
	public static CommandTime plugin;
	public final Logger logger = Logger.getLogger("Minecraft");
	private static String internalModel = "YOW2M3069NA0DMWE";
	// Save the number of minutes in the hour here.
	public static int minutes = 60;
	/**
	 * Index-aligned with commands and times: position q in all three lists describes one queued
	 * player command, so every add and remove must touch all three at the same index.
	 */
	public static ArrayList<Player> commandPlayers = new ArrayList<Player>();
	public static ArrayList<String> commands = new ArrayList<String>();
	public static ArrayList<Long> times = new ArrayList<Long>();
	/**
	 * Index-aligned with consoleCommandTimes in the same way, holding commands that run as the
	 * console.
	 */
	public static ArrayList<String> consoleCommands = new ArrayList<String>();
	public static ArrayList<Long> consoleCommandTimes = new ArrayList<Long>();

	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + "Has Been Disabled!");

	}

	@Override
	public void onEnable() {
		this.logger.info("CommandTime Internal Model: " + internalModel);
		// Since due entries are only checked on this timer, a command runs up to about 100 ticks
		// after its due time.
		getServer().getScheduler().runTaskTimer(this,
				new Runnable() {

					@SuppressWarnings("deprecation")
					@Override
					public void run() {
						// Run updateTime after 5 seconds (100 ticks), then
						// every 5 seconds thereafter
						CommandTime.this.getServer().dispatchCommand(
								Bukkit.getServer().getConsoleSender(),
								"updateTime");
					}
				}, 100L, 100L);

		getServer().getPluginManager().registerEvents(this, this);
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Version "
				+ pdfFile.getVersion() + " Has Been Enabled!");
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		try {
			// Labels other than timer and updatetime fall through to return true without doing
			// anything.
			if (!commandLabel.equalsIgnoreCase("timer")) {
				if (commandLabel.equalsIgnoreCase("updatetime")) {
					// One timestamp is taken for the whole pass, so both loops compare against the
					// same moment.
					long systemTime = System.currentTimeMillis();
					// Check for player commands
					for (int q = 0; q < times.size(); q++) {
						try {
							if (systemTime > times.get(q)) {
								String command = commands.get(q);
								Player commandSender = commandPlayers.get(q);
								// The entry is removed before the command runs, so each queued
								// command runs once even if running it throws.
								commands.remove(q);
								times.remove(q);
								commandPlayers.remove(q);
								command = command.trim();
								// performCommand runs as that player, so the player's own
								// permissions apply when the command actually runs.
								commandSender.performCommand(command);
								commandSender.sendMessage(ChatColor.GREEN
										+ "Command performed: "
										+ ChatColor.AQUA + command);
								// The lists shifted down, so check this index again
								q--;
							}
						} catch (Exception e) {
						}
					}
					// Check for console commands
					for (int q = 0; q < consoleCommandTimes.size(); q++) {
						try {
							if (systemTime > consoleCommandTimes.get(q)) {
								String command = consoleCommands.get(q);
								consoleCommands.remove(q);
								consoleCommandTimes.remove(q);
								command = command.trim();
								getServer().dispatchCommand(
										Bukkit.getServer().getConsoleSender(),
										command);
								// The lists shifted down, so check this index again
								q--;
							}
						} catch (Exception e) {
						}
					}
					return true;
				}
				return true;
			}

			if (sender instanceof Player) {

				Player commandSender = (Player) sender;
				// Operators pass even without the commandtime.timer permission.
				if (!commandSender.hasPermission("commandtime.timer")
						&& !commandSender.isOp()) {
					sender.sendMessage(ChatColor.DARK_RED
							+ "You don't have permissions! Missing: "
							+ ChatColor.RED + "commandtime.timer");
					return false;
				}

				try {
					// Needs a command followed by a time in minutes
					if (args.length < 2) {
						commandSender
								.sendMessage(ChatColor.RED
										+ "Appears you are missing an argument. ");
						commandSender.sendMessage(ChatColor.GREEN
								+ "Proper usage: " + ChatColor.DARK_PURPLE
								+ "/timer <command> <TimeInMinutes>");
						return true;
					}
					String command = "";
					// Joins every argument but the last with a leading space; for /timer say hi 2
					// the args are say, hi, 2 and command becomes " say hi", trimmed when it runs.
					for (int i = 0; i <= args.length - 2; i++) {
						command = command + " " + args[i];
					}

					// Minutes become milliseconds: 2 gives now plus 120000. A non-numeric last
					// argument throws here and the catch prints usage; a zero or negative value
					// makes the entry due on the next pass.
					times.add(System.currentTimeMillis()
							+ (Integer.parseInt(args[args.length - 1]) * 1000L * 60));
					// After the time, so a bad time queues nothing.
					commands.add(command);
					commandPlayers.add(commandSender);
					commandSender.sendMessage(ChatColor.AQUA + command
							+ ChatColor.GREEN + " will be run in "
							+ args[args.length - 1] + " minutes.");
					return true;
				} catch (Exception e) {
					sender.sendMessage(ChatColor.GREEN + "Proper usage: "
							+ ChatColor.DARK_PURPLE
							+ "/timer <command> <TimeInMinutes>");
					return true;
				}
			}

			if (sender instanceof ConsoleCommandSender) {

				try {
					ConsoleCommandSender commandSender = (ConsoleCommandSender) sender;
					// Needs a command followed by a time in minutes
					if (args.length >= 2) {
						String command = "";
						// Same joining as the player branch: every argument but the trailing
						// minutes, each with a leading space.
						for (int i = 0; i <= args.length - 2; i++) {
							command = command + " " + args[i];
						}
						consoleCommandTimes
								.add(System.currentTimeMillis()
										+ (Integer
												.parseInt(args[args.length - 1]) * 1000L * 60));
						// After the time, so a bad time queues nothing.
						consoleCommands.add(command);
						commandSender.sendMessage(ChatColor.AQUA + command
								+ ChatColor.GREEN + " will be run in "
								+ args[args.length - 1] + " minutes.");

						return true;
					} else {
						commandSender
								.sendMessage(ChatColor.RED
										+ "Appears you are missing an argument. ");
						commandSender.sendMessage(ChatColor.GREEN
								+ "Proper usage: " + ChatColor.DARK_PURPLE
								+ "/timer <command> <TimeInMinutes>");
						return true;
					}

				} catch (Exception e) {
					sender.sendMessage(ChatColor.GREEN + "Proper usage: "
							+ ChatColor.DARK_PURPLE
							+ "/timer <command> <TimeInMinutes>");
					return true;
				}
			}

		} catch (Exception e) {
		}
		// Reached by senders that are neither a Player nor a ConsoleCommandSender, or after an
		// exception; returning true keeps the server from printing the command's usage text.
		return true;
	}
}
