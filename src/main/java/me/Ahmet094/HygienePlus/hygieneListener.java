/*
 * Keeps a per-player hygiene score in maps owned by the plugin instance, keyed by player name. A
 * join seeds the score at 100.0 and alterStatus at 10. Breaking dirt or grass, placing dirt,
 * right-clicking blocks with a hoe and hitting animals each lower the score. Walking into a full
 * cauldron, paying at a "[Take a bath]" sign or respawning resets the score to 100.0. Every
 * decrement reads the existing entry with get and unboxes it, so it relies on the join handler
 * having seeded that player first.
 */
package me.Ahmet094.HygienePlus;

import java.util.Scanner;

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

    /**
     * Owning plugin; every handler reads its config and writes its hygiene, alterStatus and
     * neuerStatus maps.
     */
    private hygiene_2 plugin;

    public hygieneListener (hygiene_2 instance) {

        plugin = instance;

    }

    @EventHandler
    public void takeAbath (PlayerMoveEvent event) {

        Player spieler = event.getPlayer();
        Location loc = spieler.getLocation();
        String spielername = spieler.getName();


        // Fires on every move whose position lies inside a cauldron block, so each step into a
        // cauldron repeats the whole bath logic.
        if (loc.getBlock().getType() == Material.CAULDRON) {

            Block bad = loc.getBlock();
            // The legacy material data of the block state tells whether the cauldron holds water;
            // isFull is true only at the top water level.
            Cauldron cauldron = (Cauldron) bad.getState().getData();

            if (cauldron.isFull()) {

                spieler.sendMessage(plugin.getConfig().getString("messages.tookBathInCauldron").replaceAll("&","§"));

                // A full bath restores the maximum score and the top status level of 10.
                plugin.hygiene.put(spielername, 100.0);
                plugin.alterStatus.put(spielername, 10);

                spieler.removePotionEffect(PotionEffectType.POISON);
                // Night vision for 100 ticks, which is five seconds at 20 ticks per second, at
                // amplifier 3.
                spieler.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION,100,3));
                String prefix = this.plugin.getConfig().getString("messages.prefix").replaceAll("&", "§");
                // Ten filled blocks between red arrows make a full status bar that matches the
                // reset score.
                String hygiene10 = prefix + ChatColor.RED + '◄' + ChatColor.GREEN + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.RED + '►';

                // Players with hygiene.bypass still get the score reset. They skip only the
                // neuerStatus update and the rewrite of the cauldron block.
                if (!spieler.hasPermission("hygiene.bypass")) {

                    plugin.neuerStatus.put(spielername, 10);
                    spieler.sendMessage(hygiene10);

                    // Sets the block type again as a plain cauldron, done only for non-bypass
                    // bathers.
                    bad.setType(Material.CAULDRON);

                    // Pushes the player out onto the first air side, checked north, south, east,
                    // then west. The add and subtract calls change loc itself, so a player at
                    // z=10.5 with air to the north lands at z=9.5. With no air beside the cauldron
                    // the player stays inside, and the next move fires again.
                    if (bad.getRelative(BlockFace.NORTH).getType() == Material.AIR) {
                        spieler.teleport(loc.subtract(0,0,1));
                    } else if (bad.getRelative(BlockFace.SOUTH).getType() == Material.AIR) {
                        spieler.teleport(loc.add(0,0,1));
                    } else if (bad.getRelative(BlockFace.EAST).getType() == Material.AIR) {
                        spieler.teleport(loc.add(1,0,0));
                    } else if (bad.getRelative(BlockFace.WEST).getType() == Material.AIR) {
                        spieler.teleport(loc.subtract(1,0,0));
                    }


                } else {

                    spieler.sendMessage(hygiene10);

                    if (bad.getRelative(BlockFace.NORTH).getType() == Material.AIR) {
                        spieler.teleport(loc.subtract(0,0,1));
                    } else if (bad.getRelative(BlockFace.SOUTH).getType() == Material.AIR) {
                        spieler.teleport(loc.add(0,0,1));
                    } else if (bad.getRelative(BlockFace.EAST).getType() == Material.AIR) {
                        spieler.teleport(loc.add(1,0,0));
                    } else if (bad.getRelative(BlockFace.WEST).getType() == Material.AIR) {
                        spieler.teleport(loc.subtract(1,0,0));
                    }

                }

            } else {

                // An empty or partly filled cauldron gives no bath, only the message and the same
                // push-out.
                spieler.sendMessage(plugin.getConfig().getString("messages.bathNeedsWater").replaceAll("&","§"));

                if (bad.getRelative(BlockFace.NORTH).getType() == Material.AIR) {
                    spieler.teleport(loc.subtract(0,0,1));
                } else if (bad.getRelative(BlockFace.SOUTH).getType() == Material.AIR) {
                    spieler.teleport(loc.add(0,0,1));
                } else if (bad.getRelative(BlockFace.EAST).getType() == Material.AIR) {
                    spieler.teleport(loc.add(1,0,0));
                } else if (bad.getRelative(BlockFace.WEST).getType() == Material.AIR) {
                    spieler.teleport(loc.subtract(1,0,0));
                }

            }

        }

    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){

        Player spieler = event.getPlayer();
        String spielername = spieler.getName();

        // Defaults are written only when absent, so scores already held in the maps carry over a
        // reconnect.
        if(!plugin.hygiene.containsKey(spielername))
            plugin.hygiene.put(spielername, 100.0);
        if(!plugin.alterStatus.containsKey(spielername))
            plugin.alterStatus.put(spielername, 10);

    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        String spielername = event.getPlayer().getName();
        // Each broken dirt or grass block costs 0.05, so breaking 20 such blocks takes 100.0 down
        // to about 99.0, give or take floating-point drift.
        if (event.getBlock().getType() == Material.DIRT ||   event.getBlock().getType() == Material.GRASS)
        {
            plugin.hygiene.put(spielername, plugin.hygiene.get(spielername)- 0.05);
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Block b = event.getBlock();
        String spielername = event.getPlayer().getName();
        if (b.getType() == Material.DIRT)
        {
            plugin.hygiene.put(spielername, plugin.hygiene.get(spielername)- 0.05);
        }
    }


    @EventHandler
    public void schlachten(EntityDamageByEntityEvent event) {

        // Only a player hitting a non-player qualifies. The charge applies per damage event, not
        // per kill.
        if (event.getDamager() instanceof Player && !(event.getEntity() instanceof Player)) {
            Entity tier = event.getEntity();
            Player spieler = (Player) event.getDamager();
            String spielername = spieler.getName();

            if (tier instanceof Animals) {
                // Each hit on an animal costs 0.50, ten times a dirt action.
                plugin.hygiene.put(spielername, plugin.hygiene.get(spielername) - 0.50);
            }
        }
    }


    @EventHandler
    public void interaktionen(PlayerInteractEvent event) {

        Player spieler = event.getPlayer();
        String spielername = spieler.getName();
        String prefix = this.plugin.getConfig().getString("messages.prefix").replaceAll("&", "§");
        String hygiene10 = prefix + ChatColor.RED + '◄' + ChatColor.GREEN + "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" + ChatColor.RED + '►';

        if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // Any right-clicked block costs 0.05 while the held item is one of the five hoe types,
            // whatever the block is.
            if (spieler.getItemInHand().getType() == Material.DIAMOND_HOE || spieler.getItemInHand().getType() == Material.GOLD_HOE || spieler.getItemInHand().getType() == Material.IRON_HOE || spieler.getItemInHand().getType() == Material.STONE_HOE || spieler.getItemInHand().getType() == Material.WOOD_HOE) {

                plugin.hygiene.put(spielername, plugin.hygiene.get(spielername) - 0.05);
            }
        }

        if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (event.getClickedBlock().getType() == Material.SIGN_POST || event.getClickedBlock().getType() == Material.WALL_SIGN ) {
                // Both standing and wall signs are read through the Sign block state.
                Sign sign = (Sign) event.getClickedBlock().getState();

                // The header is compared ignoring case, which matches the "[Take a Bath]" spelling
                // accepted when signs are created.
                if(sign.getLine(0).equalsIgnoreCase("[Take a bath]")) {

                    String kosten = sign.getLine(2);
                    Scanner sc = new Scanner(kosten);
                    // The price is parsed from the third line, which sign creation fills with the
                    // configured cost. nextDouble throws when that line does not start with a
                    // number.
                    double preis = sc.nextDouble();

                    // The bath is applied only when the economy withdrawal reports success. A
                    // failed payment changes nothing and sends no message.
                    if (hygiene_2.economy.withdrawPlayer(spielername, preis).transactionSuccess()) {

                        // The message inserts the current config cost, not the parsed sign price,
                        // so the two differ once the config changes after the sign was placed.
                        spieler.sendMessage(plugin.getConfig().getString("messages.tookBathViaSign").replaceAll("&","§").replaceAll("<costs>",plugin.getConfig().getInt("options.BathCostsViaSign") + ""));
                        spieler.sendMessage(hygiene10);

                        plugin.hygiene.put(spielername, 100.0);
                        spieler.removePotionEffect(PotionEffectType.POISON);
                        // The paid bath gives the same 100 ticks of night vision as the cauldron,
                        // but at amplifier 9.
                        spieler.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 100, 9));
                        plugin.alterStatus.put(spielername, 10);
                    }
                }
            }
        }
    }

    @EventHandler
    public void schildBeschriften(SignChangeEvent event) {
        if(event.getBlock().getType() == Material.WALL_SIGN || event.getBlock().getType() == Material.SIGN_POST) {

            Player spieler = event.getPlayer();

            // Creation needs hygiene.createSign or operator status. Otherwise the event is
            // cancelled and the sign text does not take effect.
            if(event.getLine(0).equalsIgnoreCase("[Take a Bath]")) {

                if(spieler.hasPermission("hygiene.createSign") || spieler.isOp()) {
                    event.setLine(1,"costs:");
                    event.setLine(2,plugin.getConfig().getInt("options.BathCostsViaSign") + "");
                    event.setLine(3,"per bath!");
                    event.getPlayer().sendMessage(ChatColor.GREEN + "Bath sigh created!");
                } else {
                    event.setCancelled(true);
                    event.getPlayer().sendMessage(ChatColor.RED + "You don't have the permission to create a bath-sign!");
                }
            }
        }
    }


    @EventHandler
    public void wiederGeburt(PlayerRespawnEvent event) {

        Player spieler = event.getPlayer();
        String spielername = event.getPlayer().getName();

        // Respawn resets the score and alterStatus and clears poison, but leaves neuerStatus
        // untouched.
        plugin.hygiene.put(spielername, 100.0);
        spieler.removePotionEffect(PotionEffectType.POISON);
        plugin.alterStatus.put(spielername, 10);

    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event){

        // Chat text has its & colour codes turned into section-sign codes before the message is
        // broadcast.
        String nachricht = ChatColor.translateAlternateColorCodes('&', event.getMessage());
        event.setMessage(nachricht);

    }
}
