package org.bukkit;

// Stand-in for the Bukkit API: holds the server that is running.
public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces any server, unlike Bukkit, which throws once set.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
