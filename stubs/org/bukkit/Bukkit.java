// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	/**
	 * Replaces any earlier server; Bukkit's own refuses a second.
	 */
	static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static List<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
