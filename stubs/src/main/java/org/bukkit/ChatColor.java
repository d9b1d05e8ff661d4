// Stand-in for the Bukkit API, written for this plug-in: the colours it uses, each printed as its colour code.
package org.bukkit;

public enum ChatColor {
	RED('c'), DARK_GREEN('2'), GREEN('a'), GOLD('6'), GRAY('7');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
