// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** The server: its plugins folder, online players, events, scheduler, services and commands. */
public class Server {
	private final File pluginsFolder;
	private final List<Player> onlinePlayers = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}
	};

	/** The new server is the one that Bukkit answers for. */
	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
	}

	public File getPluginsFolder() {
		return pluginsFolder;
	}

	public List<Player> getOnlinePlayers() {
		return onlinePlayers;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public void broadcastMessage(String message) {
		for (Player spieler : onlinePlayers) {
			spieler.sendMessage(message);
		}
		console.sendMessage(message);
	}

	public void join(Player player) {
		onlinePlayers.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	/** A player writes up to four lines on a sign block; false when a handler cancels it. */
	public boolean writeSign(Player player, Block sign, String... lines) {
		String[] zeilen = {"", "", "", ""};
		System.arraycopy(lines, 0, zeilen, 0, lines.length);
		SignChangeEvent event = new SignChangeEvent(sign, player, zeilen);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		for (int i = 0; i < zeilen.length; i++) {
			sign.setLine(i, event.getLine(i));
		}
		return true;
	}

	public void registerCommand(String name, JavaPlugin plugin) {
		commands.put(name, plugin);
	}

	/** Hands "label args..." to the plugin that registered the label. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		// Gives onCommand's result; Bukkit answers true for any known command.
		return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
