/*
 * Tracks a hygiene score for each player name in a shared map, which is written to hygiene.bin on
 * disable and read back on enable, while config.yml supplies the message texts and the bath-sign
 * cost. Two repeating tasks on the main thread drive the score. One lowers each positive score by
 * 10, and the other reports the current score. Both tasks, and the /hyg command, go through
 * benachrichtigungen, which turns a score into a ten-slot bar and adds invisibility at low scores.
 * The listener registered in onEnable reads and writes the same map through this instance.
 */
package hygiene;

import java.io.File;
import java.util.HashMap;

import me.Ahmet094.HygienePlus.HashTagController;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Hygiene extends JavaPlugin {

	/**
	 * Keyed by player name and set to 100 by a bath, join or respawn; a score can go below zero,
	 * since decay subtracts a whole 10 from any positive value, e.g. 9.95 becomes -0.05.
	 */
	public HashMap<String, Double> hygienePoints = new HashMap<String, Double>();

	public void onLoad() {
		System.out.println("Hygiene v0.1 by ExampleDev has been loaded!");
	}

	public void onDisable() {
		try {
			// Writes the whole map to hygiene.bin in the plugin's data folder; a failure is only
			// printed, so changes since the last load are then lost.
			HashTagController.save(hygienePoints, getDataFolder() + File.separator + "hygiene.bin");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		System.out.println("Hygiene v0.1 by ExampleDev has been disabled!");
	}

	/**
	 * The cast in onEnable cannot be checked at runtime, because the stored object comes back as a
	 * plain Object.
	 */
	@SuppressWarnings("unchecked")
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		// The listener gets this instance so that its handlers change the same hygienePoints map
		// and read the same config.
		pm.registerEvents(new hygieneListener(this), this);
		this.getServer().broadcastMessage(ChatColor.YELLOW + "Hygiene v0.1" + " by ExampleDev has been enabled!");

		// Config-Datei
		getConfig().options().copyDefaults(true);
		// With copyDefaults(true), the saveConfig call below writes any missing key with its
		// default into config.yml, and values already there are kept.
		getConfig().addDefault("messages.tookBathInCauldron", "&aYou just took a bath!");
		getConfig().addDefault("messages.tookBathViaSign", "&aYou just took a bath for &e<costs>");
		getConfig().addDefault("messages.shouldTakeABath", "&cYou should take a bath right now!");
		getConfig().addDefault("messages.bathNeedsWater", "&cYour bath needs to be filled with water!");
		getConfig().addDefault("messages.noPermissionToCreateBathSign", "&cYou don't have permission to create a bath-sign!");
		getConfig().addDefault("messages.hint", "&cGet into a cauldron or take a bath via sign!");
		getConfig().addDefault("options.BathCostsViaSign", 20);
		saveConfig();

		try {
			// If loading fails, for instance before any save has created the file, the empty map
			// from the field initialiser stays in use and only the message is printed.
			hygienePoints = (HashMap<String, Double>) HashTagController.load(getDataFolder() + File.separator + "hygiene.bin");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		// Scheduler
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			// First runs 100 ticks (five seconds) after enabling, then every 360000 ticks, which
			// is five hours at the normal 20 ticks per second.
			public void run() {
				for (Player spieler : Bukkit.getOnlinePlayers()) {
					String spielername = spieler.getName();
					// Only positive scores decay, so 100 goes to 90, 80 and so on down to 0 and
					// then stops, and each drop is reported at once.
					if (hygienePoints.get(spielername) > 0) {
						hygienePoints.put(spielername, hygienePoints.get(spielername) - 10.00);
						double hygpunkte = hygienePoints.get(spielername);
						benachrichtigungen(spieler, hygpunkte);

					}
				}
			}
		}, 100L, 360000L);

		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			// Starts after 20 ticks and then runs every 1200 ticks, one minute at 20 ticks per
			// second, showing each online player the bar for the current score without changing
			// it.
			public void run() {
				for (Player spieler : Bukkit.getOnlinePlayers()) {
					String spielername = spieler.getName();
					double hygpunkte = hygienePoints.get(spielername);
					benachrichtigungen(spieler, hygpunkte);
				}
			}
		}, 20L, 1200L);

	}

	/**
	 * Field initialisers run while the plugin is constructed, before onEnable adds the defaults,
	 * so this reads config.yml as it stands then, with the default hint where it has none.
	 */
	public String hint = getConfig().getString("messages.hint", "&cGet into a cauldron or take a bath via sign!").replaceAll("&", "§");
	public String prefix = ChatColor.AQUA + "«" + ChatColor.YELLOW + "Hygiene" + ChatColor.AQUA + "» ";
	/**
	 * hygieneN shows N green slots out of ten after the shared prefix, and benachrichtigungen
	 * picks one of them from the score's band.
	 */
	public String hygiene0 = prefix
			+ ChatColor.RED
			+ "◄░░░░░░░░░░►";
	public String hygiene1 = prefix
			+ ChatColor.RED
			+ "◄"
			+ ChatColor.GREEN
			+ "█"
			+ ChatColor.RED
			+ "░░░░░░░░░►";
	public String hygiene2 = prefix
			+ ChatColor.RED
			+ "◄"
			+ ChatColor.GREEN
			+ "██"
			+ ChatColor.RED
			+ "░░░░░░░░►";
	public String hygiene3 = prefix
			+ ChatColor.RED
			+ "◄"
			+ ChatColor.GREEN
			+ "███"
			+ ChatColor.RED
			+ "░░░░░░░►";
	public String hygiene4 = prefix
			+ ChatColor.RED
			+ "◄"
			+ ChatColor.GREEN
			+ "████"
			+ ChatColor.RED
			+ "░░░░░░►";
	public String hygiene5 = prefix
			+ ChatColor.RED
			+ "◄"
			+ ChatColor.GREEN
			+ "█████"
			+ ChatColor.RED
			+ "░░░░░►";
	public String hygiene6 = prefix
			+ ChatColor.RED
			+ "◄"
			+ ChatColor.GREEN
			+ "██████"
			+ ChatColor.RED
			+ "░░░░►";
	public String hygiene7 = prefix
			+ ChatColor.RED
			+ "◄"
			+ ChatColor.GREEN
			+ "███████"
			+ ChatColor.RED
			+ "░░░►";
	public String hygiene8 = prefix
			+ ChatColor.RED
			+ "◄"
			+ ChatColor.GREEN
			+ "████████"
			+ ChatColor.RED
			+ "░░►";
	public String hygiene9 = prefix
			+ ChatColor.RED
			+ "◄"
			+ ChatColor.GREEN
			+ "█████████"
			+ ChatColor.RED
			+ "░►";
	public String hygiene10 = prefix
			+ ChatColor.RED
			+ "◄"
			+ ChatColor.GREEN
			+ "██████████"
			+ ChatColor.RED
			+ "►";

	/**
	 * Picks one bar by bands ten wide around each multiple of ten, e.g. 73 falls in [65, 75) and
	 * shows hygiene7; the ranges neither overlap nor leave gaps, so for any score exactly one
	 * branch runs.
	 */
	public void benachrichtigungen(Player spieler, double hygpunkte) {
		// At 5 or below, negative scores included, the empty bar comes with the bath warning and
		// the hint, and invisibility with a 999999999-tick duration stays until something removes
		// it, as a bath or respawn does.
		if (hygpunkte <= 5.00) {
			spieler.sendMessage(hygiene0);
			spieler.sendMessage(getConfig().getString("messages.shouldTakeABath").replaceAll("&", "§"));
			spieler.sendMessage(hint);
			spieler.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 999999999, 9));
		}
		// Scores above 5 and below 15 also get invisibility, but without the warning messages.
		if (hygpunkte > 5.00 && hygpunkte < 15.00) {
			spieler.sendMessage(hygiene1);
			spieler.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 999999999, 9));
		}
		if (hygpunkte >= 15.00 && hygpunkte < 25.00) {
			spieler.sendMessage(hygiene2);
		}
		if (hygpunkte >= 25.00 && hygpunkte < 35.00) {
			spieler.sendMessage(hygiene3);
		}
		if (hygpunkte >= 35.00 && hygpunkte < 45.00) {
			spieler.sendMessage(hygiene4);
		}
		if (hygpunkte >= 45.00 && hygpunkte < 55.00) {
			spieler.sendMessage(hygiene5);
		}
		if (hygpunkte >= 55.00 && hygpunkte < 65.00) {
			spieler.sendMessage(hygiene6);
		}
		if (hygpunkte >= 65.00 && hygpunkte < 75.00) {
			spieler.sendMessage(hygiene7);
		}
		if (hygpunkte >= 75.00 && hygpunkte < 85.00) {
			spieler.sendMessage(hygiene8);
		}
		if (hygpunkte >= 85.00 && hygpunkte < 95.00) {
			spieler.sendMessage(hygiene9);
		}
		if (hygpunkte >= 95.00) {
			spieler.sendMessage(hygiene10);
		}
	}

	// Command
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Matches on the label as typed, so only /hyg runs this; returning false for the console
		// or any other label lets Bukkit show the command's usage text.
		if (sender instanceof Player && label.equalsIgnoreCase("hyg")) {
			Player spieler = (Player) sender;
			String spielername = sender.getName();
			double hygpunkte = hygienePoints.get(spielername);
			benachrichtigungen(spieler, hygpunkte);
			return true;
		} else {
			return false;
		}
	}
}
