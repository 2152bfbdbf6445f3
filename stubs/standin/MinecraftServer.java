package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

// Stand-in for a Minecraft server, the start: loads the plug-in that plugin.yml names, runs its
// timers and reads console lines ("as NAME LINE", "op NAME", "stop", or a console command).
public class MinecraftServer implements Server, BukkitScheduler, PluginManager {
	private final PrintStream out;
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
	private final Map<String, Person> players = new HashMap<String, Person>();
	private final Console console = new Console();
	private final PluginDescriptionFile description = new PluginDescriptionFile(
			MinecraftServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
	private final JavaPlugin plugin;

	public MinecraftServer(PrintStream out) throws Exception {
		this.out = out;
		Bukkit.setServer(this);
		plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.init(this, description);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.console(line);
		}
		server.stop();
	}

	// The timer's thread is the main thread: console lines run there too.
	public void console(String line) throws Exception {
		timer.submit(() -> perform(line)).get();
	}

	private void perform(String line) {
		String[] words = line.trim().split(" +", 3);
		if (words[0].equals("as") && words.length == 3) {
			players.computeIfAbsent(words[1], Person::new).performCommand(words[2]);
		} else if (words[0].equals("op") && words.length == 2) {
			players.computeIfAbsent(words[1], Person::new).op = true;
		} else {
			dispatchCommand(console, line);
		}
	}

	public void stop() {
		plugin.onDisable();
		timer.shutdownNow();
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		if (description.getCommands().containsKey(label)) {
			return plugin.onCommand(sender, new Command(), label,
					Arrays.copyOfRange(words, 1, words.length));
		}
		// Not rebuilt: shows who ran what, and when.
		print(((Sender) sender).name + " ran: " + commandLine.trim());
		return true;
	}

	/**
	 * The owner is ignored here, unlike Bukkit, which rejects a null or disabled plug-in.
	 */
	@Override
	public void runTaskTimer(Plugin owner, Runnable task, long delay, long period) {
		// 20 ticks a second, so a tick is 50 ms.
		timer.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}

	// No events are raised here.
	@Override
	public void registerEvents(Listener listener, Plugin owner) {
	}

	private void print(String message) {
		out.printf("[%tT] %s%n", System.currentTimeMillis(), message);
	}

	private class Sender implements CommandSender {
		final String name;
		boolean op;

		Sender(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			print(this instanceof Player ? "to " + name + ": " + message : message);
		}

		// As for a permission whose default is op.
		@Override
		public boolean hasPermission(String permission) {
			return op;
		}

		@Override
		public boolean isOp() {
			return op;
		}
	}

	private class Console extends Sender implements ConsoleCommandSender {
		Console() {
			super("CONSOLE");
			op = true;
		}
	}

	private class Person extends Sender implements Player {
		Person(String name) {
			super(name);
		}

		@Override
		public boolean performCommand(String command) {
			return dispatchCommand(this, command);
		}
	}
}
