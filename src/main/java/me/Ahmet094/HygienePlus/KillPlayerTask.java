/*
 * Runnable that sets the given player's health to zero when the scheduler runs it, killing them.
 */
package me.Ahmet094.HygienePlus;

import org.bukkit.entity.Player;

class KillPlayerTask implements Runnable {
  final hygiene_2 plugin;
  final Player spieler;

  KillPlayerTask(hygiene_2 plugin, Player spieler) {
	  this.plugin = plugin;
	  this.spieler = spieler;
  }
  public void run() {
	  
	  
	  spieler.setHealth(0);
	  
  }
}
