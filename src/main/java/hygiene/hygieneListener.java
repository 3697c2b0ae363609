/*
 * Bukkit event handlers that change the Hygiene plugin's shared score map. A full cauldron, a bath
 * sign or a respawn sets a player's score to 100, while breaking or placing dirt or grass,
 * right-clicking a block with a hoe and hitting animals subtract from it. Joining seeds new names
 * at 100, and sign creation fills in a bath sign's cost lines when the player has the permission.
 * Chat messages get their & colour codes turned into colours. Every handler reaches the map and
 * the config through the plugin reference passed to the constructor.
 */
package hygiene;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.material.Cauldron;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class hygieneListener implements Listener {

	private Hygiene plugin;

	public hygieneListener(Hygiene instance) {
		plugin = instance;
	}

	public String prefix = ChatColor.AQUA + "«" + ChatColor.YELLOW + "Hygiene" + ChatColor.AQUA + "» ";

	/**
	 * Runs on every player move, so the work stays small until the block at the player's own
	 * position is a cauldron; the cauldron's material data tells whether it is full.
	 */
	@EventHandler
	public void takeAbath(PlayerMoveEvent event) {
		Player spieler = event.getPlayer();
		Location loc = spieler.getLocation();
		String spielername = spieler.getName();

		if (loc.getBlock().getType() == Material.CAULDRON) {
			final Block bad = loc.getBlock();
			Cauldron cauldron = (Cauldron) bad.getState().getData();

			if (cauldron.isFull()) {
				spieler.sendMessage(plugin.getConfig()
						.getString("messages.tookBathInCauldron")
						.replaceAll("&", "§"));
				// A full cauldron resets the score to 100 whatever it was and takes away the
				// invisibility that benachrichtigungen adds at low scores.
				plugin.hygienePoints.put(spielername, 100.0);
				spieler.removePotionEffect(PotionEffectType.INVISIBILITY);
				// Night vision lasts 100 ticks, five seconds at 20 ticks per second.
				spieler.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 100, 3));
				bad.setType(Material.CAULDRON);
				spieler.sendMessage(plugin.hygiene10);
				// Pushes the player one block out to the first air side, checked north, south,
				// east, then west; north is negative Z, so subtract(0, 0, 1) steps that way. loc
				// itself is changed and then used as the target, and if no side is air the player
				// stays put.
				if (bad.getRelative(BlockFace.NORTH).getType() == Material.AIR) {
					spieler.teleport(loc.subtract(0, 0, 1));
				} else if (bad.getRelative(BlockFace.SOUTH).getType() == Material.AIR) {
					spieler.teleport(loc.add(0, 0, 1));
				} else if (bad.getRelative(BlockFace.EAST).getType() == Material.AIR) {
					spieler.teleport(loc.add(1, 0, 0));
				} else if (bad.getRelative(BlockFace.WEST).getType() == Material.AIR) {
					spieler.teleport(loc.subtract(1, 0, 0));
				}
			} else {
				// An unfilled cauldron gives no points but still pushes the player out, in the
				// same order of sides.
				spieler.sendMessage(plugin.getConfig().getString("messages.bathNeedsWater").replaceAll("&", "§"));
				if (bad.getRelative(BlockFace.NORTH).getType() == Material.AIR) {
					spieler.teleport(loc.subtract(0, 0, 1));
				} else if (bad.getRelative(BlockFace.SOUTH).getType() == Material.AIR) {
					spieler.teleport(loc.add(0, 0, 1));
				} else if (bad.getRelative(BlockFace.EAST).getType() == Material.AIR) {
					spieler.teleport(loc.add(1, 0, 0));
				} else if (bad.getRelative(BlockFace.WEST).getType() == Material.AIR) {
					spieler.teleport(loc.subtract(1, 0, 0));
				}
			}
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player spieler = event.getPlayer();
		String spielername = spieler.getName();
		// Only names with no entry get 100, so a returning player keeps the score loaded from
		// hygiene.bin or left from earlier in the session.
		if (plugin.hygienePoints.containsKey(spielername) == false) {
			plugin.hygienePoints.put(spielername, 100.00);
		}
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		String spielername = event.getPlayer().getName();
		// Breaking one dirt or grass block costs 0.05, so 20 such blocks cost one point.
		if (event.getBlock().getType() == Material.DIRT || event.getBlock().getType() == Material.GRASS) {
			plugin.hygienePoints.put(spielername, plugin.hygienePoints.get(spielername) - 0.05);
		}
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		Block b = event.getBlock();
		String spielername = event.getPlayer().getName();
		// The placed block is checked, and it costs the same 0.05 as breaking one.
		if (b.getType() == Material.DIRT || b.getType() == Material.GRASS) {
			plugin.hygienePoints.put(spielername, plugin.hygienePoints.get(spielername) - 0.05);
		}
	}

	@EventHandler
	public void schlachten(EntityDamageByEntityEvent event) {
		// Counts only a player hitting an entity that is not a player, and only Animals cost
		// points: 1 for each damage event, so three hits on one animal cost 3.
		if (event.getDamager() instanceof Player && event.getEntity() instanceof Player == false) {
			Entity tier = event.getEntity();
			Player spieler = (Player) event.getDamager();
			String spielername = spieler.getName();
			if (tier instanceof Animals) {
				plugin.hygienePoints.put(spielername, plugin.hygienePoints.get(spielername) - 1.00);
			}
		}
	}

	@EventHandler
	public void interaktionen(PlayerInteractEvent event) {
		Player spieler = event.getPlayer();
		String spielername = spieler.getName();
		Action action = event.getAction();
		// Right clicks on a block only; each click with any of the five hoes costs 0.05, whatever
		// block is clicked.
		if (action == Action.RIGHT_CLICK_BLOCK) {
			if (spieler.getItemInHand().getType() == Material.DIAMOND_HOE
					|| spieler.getItemInHand().getType() == Material.GOLD_HOE
					|| spieler.getItemInHand().getType() == Material.IRON_HOE
					|| spieler.getItemInHand().getType() == Material.STONE_HOE
					|| spieler.getItemInHand().getType() == Material.WOOD_HOE) {
				// Abziehen für das benutzen des Item
				plugin.hygienePoints.put(spielername, plugin.hygienePoints.get(spielername) - 0.05);
			}
			// Only signs set up with the bath header give a bath on right click.
			if (event.getClickedBlock().getType() == Material.SIGN_POST
					|| event.getClickedBlock().getType() == Material.WALL_SIGN) {
				Sign sign = (Sign) event.getClickedBlock().getState();
				if (sign.getLine(0).equalsIgnoreCase("[Take a Bath]")) {
					String kosten = sign.getLine(2);
					spieler.sendMessage(plugin.getConfig().getString("messages.tookBathViaSign").replaceAll("&", "§")
							.replaceAll("<costs>", plugin.getConfig().getInt("options.BathCostsViaSign") + ""));
					spieler.sendMessage(plugin.hygiene10);
					// The score is reset before any charge is made, so the bath is given even when
					// the cost line fails the check below and nothing is charged.
					plugin.hygienePoints.put(spielername, 100.00);
					// Only a plain number from the sign may go into the console command
					if (kosten.matches("\\d+")) {
						// Runs as the console sender, so the player's own permissions don't limit
						// the command; a sign reading 20 sends money take followed by the name and
						// 20.
						plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(),
								"money take " + spielername + " " + kosten);
					}
					spieler.removePotionEffect(PotionEffectType.INVISIBILITY);
					// The five-second night vision here uses amplifier 9, where the cauldron bath
					// uses 3.
					spieler.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 100, 9));
				}
			}
		}
	}

	// SignSetup
	@EventHandler
	public void schildBaden(SignChangeEvent event) {
		Player spieler = event.getPlayer();
		if (event.getPlayer().hasPermission("hygiene.createSign")) {
			if (event.getLine(0).equalsIgnoreCase("[Take a Bath]")) {
				event.setLine(1, "costs:");
				event.setLine(2, plugin.getConfig().getInt("options.BathCostsViaSign") + "");
				event.setLine(3, "per bath!");
				spieler.removePotionEffect(PotionEffectType.INVISIBILITY);
				spieler.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 100, 9));

			}
		} else if (event.getLine(0).equalsIgnoreCase("[Take a Bath]")) {
			// Without the permission only signs with the bath header are cancelled; any other sign
			// text is left alone.
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.RED + "You don't have the permission to create a bath-sign!");
		}
	}

	@EventHandler
	public void wiederGeburt(PlayerRespawnEvent event) {
		Player spieler = event.getPlayer();
		String spielername = event.getPlayer().getName();
		// Respawning always resets the score to 100 and clears the low-score invisibility,
		// whatever the score was before death.
		plugin.hygienePoints.put(spielername, 100.00);
		spieler.removePotionEffect(PotionEffectType.INVISIBILITY);
	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		// The event can arrive off the main thread, and this handler touches only the message,
		// never the score map; for example, &aHi becomes a green Hi.
		String nachricht = ChatColor.translateAlternateColorCodes('&', event.getMessage());

		event.setMessage(nachricht);
	}
}
