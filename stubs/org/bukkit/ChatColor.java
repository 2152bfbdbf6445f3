package org.bukkit;

// Stand-in for the Bukkit API: the colours CommandTime uses, as Minecraft's section-sign codes.
public enum ChatColor {
	DARK_RED('4'), DARK_PURPLE('5'), GREEN('a'), AQUA('b'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
