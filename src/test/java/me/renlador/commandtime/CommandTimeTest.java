package me.renlador.commandtime;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.ChatColor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.MinecraftServer;

public class CommandTimeTest {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private MinecraftServer server;

	@Before
	public void start() throws Exception {
		CommandTime.commands.clear();
		CommandTime.times.clear();
		CommandTime.commandPlayers.clear();
		CommandTime.consoleCommands.clear();
		CommandTime.consoleCommandTimes.clear();
		// Autoflush puts each line in the buffer at once, and output() decodes with the same
		// UTF-8, keeping the section-sign colour codes intact.
		server = new MinecraftServer(new PrintStream(bytes, true, "UTF-8"));
	}

	@After
	public void stop() {
		server.stop();
	}

	private String output() throws Exception {
		return bytes.toString("UTF-8");
	}

	// Types the lines, then runs the check once their 0 minutes are past.
	private void run(String... lines) throws Exception {
		for (String line : lines) {
			server.console(line);
		}
		Thread.sleep(10);
		server.console("updatetime");
	}

	@Test
	public void enableStartsTheTimedRun() throws Exception {
		server.console("timer say one 0");
		server.console("timer say two 5");
		// Polls every 100 ms for at most 70 rounds, about 7 s, so this test relies on the
		// scheduler that onEnable started rather than on updatetime.
		for (int i = 0; i < 70 && !output().contains("ran: say one"); i++) {
			Thread.sleep(100);
		}
		assertTrue(output().contains("CONSOLE ran: say one"));
		// The same command with 5 in place of 0 must still be pending within that window.
		assertFalse(output().contains("ran: say two"));
	}

	@Test
	public void playerTimerRunsAsThatPlayer() throws Exception {
		run("op Alex", "as Alex timer say hi 0", "as Alex timer me waves 0", "as Steve timer say no 0");
		for (String command : new String[] { "say hi", "me waves" }) {
			assertTrue(output().contains("Alex ran: " + command));
			assertTrue(output().contains("to Alex: " + ChatColor.GREEN + "Command performed: "
					+ ChatColor.AQUA + command));
		}
		assertTrue(output().contains("to Steve: " + ChatColor.DARK_RED + "You don't have permissions!"));
		assertFalse(output().contains("ran: say no"));
	}

	@Test
	public void missingArgumentAnswersUsage() throws Exception {
		server.console("timer say");
		server.console("op Alex");
		server.console("as Alex timer 5");
		// Console messages print bare after the time stamp, so "] " before the colour picks out
		// the console's copy, while a player's copy carries "to Alex: ".
		assertTrue(output().contains("] " + ChatColor.RED + "Appears you are missing an argument."));
		assertTrue(output().contains("to Alex: " + ChatColor.RED + "Appears you are missing an argument."));
	}

	@Test
	public void timeNotANumberQueuesNothing() throws Exception {
		run("op Alex", "timer say bad x", "as Alex timer say worse y", "timer say good 0",
				"as Alex timer say better 0");
		assertTrue(output().contains("] " + ChatColor.GREEN + "Proper usage: "));
		assertTrue(output().contains("to Alex: " + ChatColor.GREEN + "Proper usage: "));
		assertTrue(output().contains("CONSOLE ran: say good"));
		assertTrue(output().contains("Alex ran: say better"));
		// The valid lines still run in the same update, so a rejected time does not block them.
		assertFalse(output().contains("ran: say bad") || output().contains("ran: say worse"));
	}

	@Test
	public void disableLogs() throws Exception {
		StreamHandler handler = new StreamHandler(bytes, new SimpleFormatter());
		Logger.getLogger("Minecraft").addHandler(handler);
		server.stop();
		// StreamHandler buffers, so without flush the disable message may not have reached the
		// bytes yet.
		handler.flush();
		assertTrue(output().contains("CommandTimeHas Been Disabled!"));
	}
}
