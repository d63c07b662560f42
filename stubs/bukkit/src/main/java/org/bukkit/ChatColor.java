// Stand-in for the server API: the chat colours the plug-in uses, as their real colour codes.
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), BLUE('9');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
