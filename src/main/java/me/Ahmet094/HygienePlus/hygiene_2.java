/*
 * Plugin entry point that keeps per-player hygiene points and band numbers in maps keyed by player
 * name, saving them to binary files in the data folder on disable and loading them back on enable.
 * onEnable registers the listener, writes default config values, then schedules two repeating
 * tasks: one that takes ten points from every online player above zero and shows their bar, and
 * HygieneStatusTask, which checks bands every 5 seconds. benachrichtigungen turns points into a
 * ten-block bar message and records the band it showed.
 */
package me.Ahmet094.HygienePlus;

import java.io.File;
import java.util.HashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class hygiene_2 extends JavaPlugin {


	/**
	 * Set by setupEconomy to the Vault provider if one is registered.
	 */
	public static Economy economy = null;
	/**
	 * Points per player name; the tasks and the command unbox values from it, so each online
	 * player needs an entry.
	 */
	public HashMap<String, Double> hygiene = new HashMap<String, Double>();
	/**
	 * Band last shown by benachrichtigungen, which HygieneStatusTask compares against to decide
	 * whether to message.
	 */
	public HashMap<String, Integer> alterStatus = new HashMap<String, Integer>();
	/**
	 * Band from 0 to 10 computed by HygieneStatusTask on each run.
	 */
	public HashMap<String, Integer> neuerStatus = new HashMap<String, Integer>();
	/**
	 * Names that HygieneStatusTask has queued for killing, each stored as its own value.
	 */
	public HashMap<String, String> todesListe = new HashMap<String, String>();
	


	@Override
	public void onLoad() {
		System.out.println("Hygiene v1.1 by ExampleDev has been loaded!");
	}

	@Override
	public void onDisable() {
		
		// Speichere die Liste in einer Datei wenn der Server aus geht
		try {
			// The saves run in order inside one try, so an exception prints its message and skips
			// the remaining saves.
			HashTagController.save(hygiene, getDataFolder() + File.separator + "hygiene.bin");
	    	HashTagController.save(alterStatus, getDataFolder() + File.separator + "alterStatus.bin");
	    	HashTagController.save(neuerStatus, getDataFolder() + File.separator + "neuerStatus.bin");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		
		
		System.out.println("Hygiene v1.4 by ExampleDev has been disabled!");
	}

	@Override
	public void onEnable() {
		setupEconomy();//Setzt die economy auf vault economy
		
		/// Hier werden die Events geladen, kurz gesagt, hier wird das
		/// "Hirn/Gehirn" gestartet also im Listener "hygiene" schauen.
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new hygieneListener(this), this);


		getServer().broadcastMessage(ChatColor.YELLOW + "Hygiene v1.4 by ExampleDev has been enabled!");
		

		
		///////////////////////////////////////////////////////////////////
		// Config-Setup:
		getConfig().options().copyDefaults(true);
		// Strings für Default-Config:
		getConfig().addDefault("messages.tookBathInCauldron", "&aYou just took a bath!");
		getConfig().addDefault("messages.tookBathViaSign", "&aYou just took a bath for &e<costs>");
		getConfig().addDefault("messages.shouldTakeABath", "&cYou should take a bath right now!");
		getConfig().addDefault("messages.bathNeedsWater", "&cYour bath needs to be filled with water!");
		getConfig().addDefault("messages.noPermissionToCreateBathSign", "&cYou don't have permission to create a bath-sign!");
		getConfig().addDefault("messages.hint", "&cGet into a cauldron or take a bath via sign!");
		getConfig().addDefault("messages.prefix", "&b«&eHygiene&b»");
		// Ints und bools für Default-Config
		getConfig().addDefault("options.BathCostsViaSign", 20);
		getConfig().addDefault("options.poisonIfDirty", true);
		// With copyDefaults on, saving writes any default key missing from config.yml into the
		// file and leaves keys already set untouched.
		saveConfig();
		///////////////////////////////////////////////////////////////////
		
		
		// Lade die Liste aus einer Datei wenn der Server an geht
		try {
			// The casts are unchecked; if a load throws, the message is printed and that map and
			// the later ones keep their current contents, which start as the empty maps from the
			// field initialisers.
			hygiene = (HashMap<String, Double>) HashTagController.load(getDataFolder() + File.separator + "hygiene.bin");
			alterStatus = (HashMap<String, Integer>) HashTagController.load(getDataFolder() + File.separator + "alterStatus.bin");
			neuerStatus = (HashMap<String, Integer>) HashTagController.load(getDataFolder() + File.separator + "neuerStatus.bin");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		
			
			
		// Description:
		// Alle zeitbasierten Tasks werden mit BukkitSysteminternen Methoden bewerkstelligt 
		
		
		// 1. Task
		// interval: 360000 ticks
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			// At the standard 20 ticks per second, the 100 tick delay is 5 seconds and the 360000
			// tick period is 5 hours.
			public void run() {
				
				for (Player spieler : Bukkit.getOnlinePlayers())  {
					
					String spielername = spieler.getName();
					
					// Solange hygpunkte noch über 0.0 ist, wird HygPunkte automatisch
					// bei jedem Durchlauf um 10punkte erniedrigt:
					if(hygiene.get(spielername) > 0.0) {
						// Only positive points are lowered, so the value can go below zero once:
						// 5.0 becomes -5.0 and then stays there.
						hygiene.put(spielername, hygiene.get(spielername) - 10.0);
					}
					
					double hygpunkte = hygiene.get(spielername);
					// The bar is sent on every run, not only on a drop, and this also resets
					// alterStatus to the current band.
					benachrichtigungen(spieler, hygpunkte);
					
				}
			}
		}, 100l, 360000l);
		// Der Wert "100l" benennt wie viele ticks gewartet bis zum ersten Mal ausgeführt wird
		// Der Wert "360000l" benennt wie viele ticks gewartet werden bis zum nächsten Mal Ausführen
		
		
		
		// 2. Task
		// interval: 5 sec
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new HygieneStatusTask(this), 20l, 100l);
			
	
		
	}
	
	/**
	 * Sends the bar for the band the points fall in and records that band in alterStatus, so the 5
	 * second task only messages again once the band goes lower.
	 */
	public void benachrichtigungen(Player spieler, double hygpunkte) {
		
		String spielername = spieler.getName();
		// Config text uses & for colour codes; replacing each & with § turns them into Minecraft
		// formatting codes.
		String prefix = this.getConfig().getString("messages.prefix").replaceAll("&", "§");
    	String hygiene0 = prefix + ChatColor.RED + "◄░░░░░░░░░░►?";
    	// Bar n shows n green blocks followed by 10 - n red ones, so hygiene3 has three green
    	// blocks and seven red.
    	String hygiene1 = prefix + (ChatColor.RED + "◄" + ChatColor.GREEN + "█" + ChatColor.RED + "░░░░░░░░░►");
    	String hygiene2 = prefix + (ChatColor.RED + "◄" + ChatColor.GREEN + "██" + ChatColor.RED + "░░░░░░░░►");
    	String hygiene3 = prefix + (ChatColor.RED + "◄" + ChatColor.GREEN + "███" + ChatColor.RED + "░░░░░░░►");
    	String hygiene4 = prefix + (ChatColor.RED + "◄" + ChatColor.GREEN + "████" + ChatColor.RED + "░░░░░░►");
    	String hygiene5 = prefix + (ChatColor.RED + "◄" + ChatColor.GREEN + "█████" + ChatColor.RED + "░░░░░►");
    	String hygiene6 = prefix + (ChatColor.RED + "◄" + ChatColor.GREEN + "██████" + ChatColor.RED + "░░░░►");
    	String hygiene7 = prefix + (ChatColor.RED + "◄" + ChatColor.GREEN + "███████" + ChatColor.RED + "░░░►");
    	String hygiene8 = prefix + (ChatColor.RED + "◄" + ChatColor.GREEN + "████████" + ChatColor.RED + "░░►");
    	String hygiene9 = prefix + (ChatColor.RED + "◄" + ChatColor.GREEN + "█████████" + ChatColor.RED + "░►");
    	String hygiene10 = prefix + (ChatColor.RED + "◄" + ChatColor.GREEN + "██████████" + ChatColor.RED + "►");

		
		// These band bounds must match those in HygieneStatusTask, because alterStatus and
		// neuerStatus are compared as numbers on the same 0 to 10 scale.
		if(hygpunkte <= 5.0) {
			spieler.sendMessage(hygiene0);
			spieler.sendMessage((this.getConfig().getString("messages.shouldTakeABath").replaceAll("&", "§")));
			// Poison lasts 9999999 ticks at amplifier 1, which is level II, and is added again on
			// each call while points stay in band 0.
			if(this.getConfig().getBoolean("options.poisonIfDirty")) {
				spieler.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 9999999, 1));
			}
			alterStatus.put(spielername, 0);
		}
		
		if(hygpunkte > 5.0 && hygpunkte < 15.0) {
			spieler.sendMessage(hygiene1);
			alterStatus.put(spielername, 1);
		}
		
		if(hygpunkte >= 15.0 && hygpunkte < 25.0) {
			spieler.sendMessage(hygiene2);
			alterStatus.put(spielername, 2);
		}
		
		if(hygpunkte >= 25.0 && hygpunkte < 35.0) {
			spieler.sendMessage(hygiene3);
			alterStatus.put(spielername, 3);
		}
		
		if(hygpunkte >= 35.0 && hygpunkte < 45.0) {
			spieler.sendMessage(hygiene4);
			alterStatus.put(spielername, 4);
		}
		
		if(hygpunkte >= 45.0 && hygpunkte < 55.0) {
			spieler.sendMessage(hygiene5);
			alterStatus.put(spielername, 5);
		}	
		
		if(hygpunkte >= 55.0 && hygpunkte < 65.0) {
			spieler.sendMessage(hygiene6);
			alterStatus.put(spielername, 6);
		}
		
		if(hygpunkte >= 65.0 && hygpunkte < 75.0) {
			spieler.sendMessage(hygiene7);
			alterStatus.put(spielername, 7);
		}
		
		if(hygpunkte >= 75.0 && hygpunkte < 85.0) {
			spieler.sendMessage(hygiene8);
			alterStatus.put(spielername, 8);
		}
		
		if(hygpunkte >= 85.0 && hygpunkte < 95.0) {
			spieler.sendMessage(hygiene9);
			alterStatus.put(spielername, 9);
		}	
		
		// Any value of 95 or more lands here, including points above 100.
		if(hygpunkte >= 95.0) {
			spieler.sendMessage(hygiene10);
			alterStatus.put(spielername, 10);
		}
			
    }
	
	
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// label is the alias that was typed, compared without regard to case; console senders and
		// other labels return false, which makes Bukkit show the command's usage message.
		if (sender instanceof Player && label.equalsIgnoreCase("hyg")) {
            Player spieler = (Player) sender;
            
            String spielername = sender.getName();
            double hygpunkte = hygiene.get(spielername);

            // Showing the bar also sets alterStatus to the current band and may reapply poison in
            // band 0.
            benachrichtigungen(spieler, hygpunkte);

            return true;
        }
		return false;
		
		
	}

	private boolean setupEconomy() {
        // Looks up the Vault Economy service; when no provider is registered, economy stays as it
        // was.
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp != null) {
            economy = rsp.getProvider();
        }
        return economy != null;
    }
	
	
}
