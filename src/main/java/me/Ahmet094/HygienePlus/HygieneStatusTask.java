/*
 * Every run sorts each online player's hygiene points into a band from 0 to 10, stores it in
 * neuerStatus, and calls benachrichtigungen when that band is below the one in alterStatus.
 * benachrichtigungen then sends the bar and sets alterStatus to the new band, so a player is
 * messaged once per drop rather than every 5 seconds. Band 1 also adds invisibility and, when the
 * config flag is on, queues a KillPlayerTask for the next server tick.
 */
package me.Ahmet094.HygienePlus;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * The 5 second task that hygiene_2 schedules, working on the plugin's maps.
 */
class HygieneStatusTask implements Runnable {
  /**
   * Owner of the maps and config that this task reads and writes.
   */
  final hygiene_2 plugin;

  HygieneStatusTask(hygiene_2 plugin) {
    this.plugin = plugin;
  }
  public void run() {
	  
    for(Player spieler : Bukkit.getOnlinePlayers()) {
	          
	          String spielername = spieler.getName();
	          // Each online player needs an entry here and in both status maps; a missing one
	          // unboxes null and throws NullPointerException.
	          double hygpunkte = plugin.hygiene.get(spielername);
	          
	     // neuerStatus aus den Hygienepunkten bestimmen
	            {
	                // Bands 1 to 9 span ten points around n times ten, so 37.5 points gives band
	                // 4; zero and negative points give band 0.
	                if(hygpunkte <= 5.0) {
	                      plugin.neuerStatus.put(spielername, 0);
	                }      
	                
	                if(hygpunkte > 5.0 && hygpunkte < 15.0) {
	                    // Duration 999999999 ticks with amplifier 9: nothing in this plugin removes
	                    // the effect, not even a bath.
	                    spieler.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 999999999,9));
	                	plugin.neuerStatus.put(spielername, 1);
	                    // getBoolean reads false for an unset key; while the player stays in band
	                    // 1, a kill is queued again on every run.
	                    if(plugin.getConfig().getBoolean("poisonAndKillIfDirty")) {
		                    plugin.todesListe.put(spielername, spielername);
		                    // Die Gesundheit wird im Haupt-Thread des Servers geändert
		                    plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new KillPlayerTask(plugin, spieler));
	                    }
	                }
	                	                
	                if(hygpunkte >= 15.0 && hygpunkte < 25.0) {
	                      plugin.neuerStatus.put(spielername, 2);
	                }
	                
	                if(hygpunkte >= 25.0 && hygpunkte < 35.0) {
	                      plugin.neuerStatus.put(spielername, 3);
	                }
	                
	                if(hygpunkte >= 35.0 && hygpunkte < 45.0) {
	                      plugin.neuerStatus.put(spielername, 4);
	                }
	                
	                if(hygpunkte >= 45.0 && hygpunkte < 55.0) {
	                      plugin.neuerStatus.put(spielername, 5);
	                }     
	                
	                if(hygpunkte >= 55.0 && hygpunkte < 65.0) {
	                      plugin.neuerStatus.put(spielername, 6);
	                }
	                
	                if(hygpunkte >= 65.0 && hygpunkte < 75.0) {
	                      plugin.neuerStatus.put(spielername, 7);
	                }
	                
	                if(hygpunkte >= 75.0 && hygpunkte < 85.0) {
	                      plugin.neuerStatus.put(spielername, 8);
	                }
	                
	                if(hygpunkte >= 85.0 && hygpunkte < 95.0) {
	                      plugin.neuerStatus.put(spielername, 9);
	                }     
	                
	                if(hygpunkte >= 95.0) {
	                      plugin.neuerStatus.put(spielername, 10);
	                }     
	          }
	          
	          
	          // Die Nachrichten werden gesendet, falls der neue Status "negativer" ist
	          if(plugin.neuerStatus.get(spielername) < plugin.alterStatus.get(spielername)) {
	                plugin.benachrichtigungen(spieler, hygpunkte);
	          }
	    }	          
  }
}
