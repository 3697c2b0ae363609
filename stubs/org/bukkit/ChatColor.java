// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), YELLOW('e'), RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	/** Turns altColorChar before a colour or format code into §. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] zeichen = text.toCharArray();
		for (int i = 0; i < zeichen.length - 1; i++) {
			if (zeichen[i] == altColorChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(zeichen[i + 1]) >= 0) {
				// Unlike Bukkit, the code letter keeps its case.
				zeichen[i] = '§';
			}
		}
		return new String(zeichen);
	}
}
