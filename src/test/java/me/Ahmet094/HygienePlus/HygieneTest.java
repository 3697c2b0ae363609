/*
 * Checks the plugin end to end on the example host. Each test gets its own plugins folder,
 * optionally writes config.yml, starts the plugin through ExampleServer and has Steve join. It
 * then drives the plugin with commands, scheduler ticks and fired events, and asserts on the
 * plugin's maps, on Steve's messages, effects, health and position, and on the BalanceEconomy
 * balance. The world and Steve are fields, so a restart within one test keeps the same player and
 * blocks while the server and plugin are replaced.
 */
package me.Ahmet094.HygienePlus;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import example.BalanceEconomy;
import example.ExampleServer;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Cauldron;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HygieneTest {
	/**
	 * JUnit gives each test a fresh empty folder, so config.yml and the .bin files of one test
	 * never reach another.
	 */
	@TempDir
	File plugins;
	hygiene_2 plugin;
	Server server;
	World world = new World();
	/**
	 * Steve stands at the centre of block 0,64,0, the same block that cauldron() turns into the
	 * bath.
	 */
	Player spieler = new Player("Steve", new Location(world, 0.5, 64, 0.5));

	/** Starts the plugin as the example host does, with config.yml written first when given; Steve joins. */
	void starte(String configYml) throws Exception {
		// With null the folder stays empty and the plugin writes its own defaults; a given text is
		// in place before start, so the plugin reads it at enable.
		if (configYml != null) {
			new File(plugins, "Hygiene").mkdirs();
			Files.write(new File(plugins, "Hygiene/config.yml").toPath(), configYml.getBytes(StandardCharsets.UTF_8));
		}
		// start instantiates the main class named in plugin.yml, and the cast expects that class
		// to be hygiene_2.
		plugin = (hygiene_2) ExampleServer.start(plugins);
		server = plugin.getServer();
		// join fires PlayerJoinEvent, so the plugin's join handling (100 points, band 10) has run
		// before any test step.
		server.join(spieler);
	}

	/**
	 * letzte(0) is the newest message and letzte(1) the one before; with fewer messages, List.get
	 * throws.
	 */
	String letzte(int zurueck) {
		List<String> nachrichten = spieler.getMessages();
		return nachrichten.get(nachrichten.size() - 1 - zurueck);
	}

	/**
	 * Counts the filled cells of a bar; the tests expect 10 at 100 points, 9 at 90, 5 at 47 and 1
	 * at 10.
	 */
	static long balken(String nachricht) {
		return nachricht.chars().filter(c -> c == '█').count();
	}

	@Test
	void startWritesConfigBroadcastsAndFindsEconomy() throws Exception {
		PrintStream alt = System.out;
		ByteArrayOutputStream konsole = new ByteArrayOutputStream();
		// Only the console's println output is captured here, which is where the enable broadcast
		// ends up.
		System.setOut(new PrintStream(konsole, true, "UTF-8"));
		try {
			starte(null);
		} finally {
			// Restored in finally, so a failing start does not leave System.out captured for later
			// tests.
			System.setOut(alt);
		}
		assertTrue(konsole.toString("UTF-8").contains("§eHygiene v1.4 by ExampleDev has been enabled!"));
		String config = new String(Files.readAllBytes(new File(plugins, "Hygiene/config.yml").toPath()), StandardCharsets.UTF_8);
		assertTrue(config.contains("messages:\n  tookBathInCauldron: '&aYou just took a bath!'"), config);
		assertTrue(config.contains("options:\n  BathCostsViaSign: 20\n  poisonIfDirty: true"), config);
		// assertSame proves the plugin kept the very provider that ExampleServer registered, not a
		// copy or a new one.
		assertSame(server.getServicesManager().getRegistration(Economy.class).getProvider(), hygiene_2.economy);
	}

	@Test
	void hygShowsTheBarForThePointsAndAnswersOnlyPlayers() throws Exception {
		starte(null);
		assertTrue(server.dispatchCommand(spieler, "hyg"));
		assertEquals("§b«§eHygiene§b»§c◄§a██████████§c►", letzte(0));
		plugin.hygiene.put("Steve", 47.0);
		server.dispatchCommand(spieler, "hyg");
		assertEquals(5, balken(letzte(0)));
		// The console is not a Player, and the command then returns false.
		assertFalse(server.dispatchCommand(server.getConsoleSender(), "hyg"));
	}

	@Test
	void aNewPlayerJoinsClean() throws Exception {
		starte(null);
		assertEquals(100.0, plugin.hygiene.get("Steve"));
		assertEquals(10, plugin.alterStatus.get("Steve"));
	}

	@Test
	void decayTakesTenWhileAboveZeroAndPoisonsTheDirty() throws Exception {
		starte(null);
		// The first decay step comes within 100 ticks (100 -> 90) and sends a bar.
		server.getScheduler().runTicks(100);
		assertEquals(90.0, plugin.hygiene.get("Steve"));
		assertEquals(9, balken(letzte(0)));
		plugin.hygiene.put("Steve", 12.0);
		// Each further run of 360000 ticks is expected to give exactly one step of 10: 12 -> 2
		// here, and 2 -> -8 below.
		server.getScheduler().runTicks(360000);
		assertEquals(2.0, plugin.hygiene.get("Steve"));
		assertEquals("§cYou should take a bath right now!", letzte(0));
		assertTrue(spieler.hasPotionEffect(PotionEffectType.POISON));
		server.getScheduler().runTicks(360000);
		assertEquals(-8.0, plugin.hygiene.get("Steve"));
		// At -8 the points are no longer above zero, so they stay at -8.
		server.getScheduler().runTicks(360000);
		assertEquals(-8.0, plugin.hygiene.get("Steve"));
	}

	@Test
	void noPoisonWhenPoisonIfDirtyIsOff() throws Exception {
		// Only poisonIfDirty is written; every other key still comes from the plugin's defaults.
		starte("options:\n  poisonIfDirty: false\n");
		plugin.hygiene.put("Steve", 3.0);
		server.getScheduler().runTicks(100);
		assertEquals("§cYou should take a bath right now!", letzte(0));
		assertFalse(spieler.hasPotionEffect(PotionEffectType.POISON));
	}

	@Test
	void statusTaskShowsABarOnlyWhenTheBandDrops() throws Exception {
		starte(null);
		// Within the first 20 ticks the band is still 10, as join left it, so nothing is sent.
		server.getScheduler().runTicks(20);
		assertTrue(spieler.getMessages().isEmpty());
		// This brings the tick count to 100, so the first decay step (to 90) and its bar are sent
		// before the count of messages is taken.
		server.getScheduler().runTicks(80);
		plugin.hygiene.put("Steve", 10.0);
		int vorher = spieler.getMessages().size();
		// With 10 points the band falls to 1, so the next 20 ticks give exactly one bar with one
		// cell and add invisibility.
		server.getScheduler().runTicks(20);
		assertEquals(vorher + 1, spieler.getMessages().size());
		assertEquals(1, balken(letzte(0)));
		assertTrue(spieler.hasPotionEffect(PotionEffectType.INVISIBILITY));
		// Another 100 ticks send nothing more, because the band has not dropped again. Health
		// stays 20 because the kill option is off by default.
		server.getScheduler().runTicks(100);
		assertEquals(vorher + 1, spieler.getMessages().size());
		assertEquals(20.0, spieler.getHealth());
	}

	@Test
	void statusTaskKillsTheDirtyWithPoisonAndKillIfDirty() throws Exception {
		// The key is written at the top level of config.yml, not under options.
		starte("poisonAndKillIfDirty: true\n");
		server.getScheduler().runTicks(100);
		plugin.hygiene.put("Steve", 10.0);
		server.getScheduler().runTicks(20);
		assertEquals(20.0, spieler.getHealth());
		// The kill is expected one tick after the 20 ticks that showed the bar in the previous
		// test: health is 20 at tick 120 and 0 at tick 121.
		server.getScheduler().runTicks(1);
		assertEquals(0.0, spieler.getHealth());
	}

	/** A cauldron at 0,64,0 with stone to the north, so the free side is south (z+1). */
	Block cauldron(int wasser) {
		// setType empties the block, so setWaterLevel must come after it; level 3 counts as full.
		Block bad = world.getBlockAt(0, 64, 0);
		bad.setType(Material.CAULDRON);
		bad.setWaterLevel(wasser);
		world.getBlockAt(0, 64, -1).setType(Material.STONE);
		spieler.teleport(new Location(world, 0.5, 64, 0.5));
		// Poison and 40 points before the move event let the test see whether the bath cleaned
		// Steve.
		spieler.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 1));
		plugin.hygiene.put("Steve", 40.0);
		server.getPluginManager().callEvent(new PlayerMoveEvent(spieler));
		return bad;
	}

	static boolean voll(Block bad) {
		return ((Cauldron) bad.getState().getData()).isFull();
	}

	@Test
	void cauldronBath() throws Exception {
		starte(null);
		// A full bath gives the bath message and then a full bar, 100 points, night vision and no
		// poison. It leaves the cauldron no longer full and puts Steve on the free south block.
		Block bad = cauldron(3);
		assertEquals("§aYou just took a bath!", letzte(1));
		assertEquals(10, balken(letzte(0)));
		assertEquals(100.0, plugin.hygiene.get("Steve"));
		assertFalse(spieler.hasPotionEffect(PotionEffectType.POISON));
		assertTrue(spieler.hasPotionEffect(PotionEffectType.NIGHT_VISION));
		assertFalse(voll(bad));
		assertSame(world.getBlockAt(0, 64, 1), spieler.getLocation().getBlock());

		// With water level 1, Steve gets the fill message and keeps his 40 points, but he is still
		// moved out to 0,64,1.
		cauldron(1);
		assertEquals("§cYour bath needs to be filled with water!", letzte(0));
		assertEquals(40.0, plugin.hygiene.get("Steve"));
		assertSame(world.getBlockAt(0, 64, 1), spieler.getLocation().getBlock());

		// With hygiene.bypass the bath still cleans Steve, but the cauldron stays full.
		spieler.addPermission("hygiene.bypass");
		bad = cauldron(3);
		assertEquals(100.0, plugin.hygiene.get("Steve"));
		assertTrue(voll(bad));
	}

	@Test
	void signBathTakesTheSignsPrice() throws Exception {
		starte(null);
		Block schild = world.getBlockAt(5, 64, 5);
		schild.setType(Material.WALL_SIGN);
		schild.setLine(0, "[TAKE A BATH]");
		schild.setLine(2, "15");
		plugin.hygiene.put("Steve", 30.0);
		spieler.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 1));
		BalanceEconomy konto = (BalanceEconomy) hygiene_2.economy;
		// A balance of 14 is below the sign's 15, so the withdrawal fails and points, messages and
		// balance stay as they were.
		konto.depositPlayer("Steve", 14);
		int vorher = spieler.getMessages().size();
		server.getPluginManager().callEvent(new PlayerInteractEvent(spieler, Action.RIGHT_CLICK_BLOCK, schild));
		assertEquals(30.0, plugin.hygiene.get("Steve"));
		assertEquals(vorher, spieler.getMessages().size());
		assertEquals(14.0, konto.getBalance("Steve"));

		konto.depositPlayer("Steve", 1);
		server.getPluginManager().callEvent(new PlayerInteractEvent(spieler, Action.RIGHT_CLICK_BLOCK, schild));
		// The 15 from the sign is withdrawn (15 -> 0), and the message text carries the configured
		// 20.
		assertEquals("§aYou just took a bath for §e20", letzte(1));
		assertEquals(10, balken(letzte(0)));
		assertEquals(100.0, plugin.hygiene.get("Steve"));
		assertEquals(0.0, konto.getBalance("Steve"));
		assertFalse(spieler.hasPotionEffect(PotionEffectType.POISON));

		// Any other header is ignored: no bath and no message.
		schild.setLine(0, "[Shop]");
		plugin.hygiene.put("Steve", 30.0);
		vorher = spieler.getMessages().size();
		server.getPluginManager().callEvent(new PlayerInteractEvent(spieler, Action.RIGHT_CLICK_BLOCK, schild));
		assertEquals(30.0, plugin.hygiene.get("Steve"));
		assertEquals(vorher, spieler.getMessages().size());
	}

	@Test
	void onlyPermittedPlayersOrOpsWriteBathSigns() throws Exception {
		starte(null);
		Block schild = world.getBlockAt(5, 64, 5);
		schild.setType(Material.SIGN_POST);
		assertFalse(server.writeSign(spieler, schild, "[Take a Bath]"));
		assertEquals("§cYou don't have the permission to create a bath-sign!", letzte(0));
		assertEquals("", ((Sign) schild.getState()).getLine(0));

		spieler.addPermission("hygiene.createSign");
		assertTrue(server.writeSign(spieler, schild, "[take a bath]"));
		Sign sign = (Sign) schild.getState();
		assertEquals("costs:/20/per bath!", sign.getLine(1) + "/" + sign.getLine(2) + "/" + sign.getLine(3));

		// Alex is never joined, since only the sign event is needed. He has no permission at all,
		// so his success comes from being op.
		Player op = new Player("Alex", spieler.getLocation());
		op.setOp(true);
		assertTrue(server.writeSign(op, schild, "[Take a Bath]"));
		assertEquals("20", ((Sign) schild.getState()).getLine(2));
	}

	@Test
	void dirtyWorkCostsPoints() throws Exception {
		starte(null);
		Block erde = world.getBlockAt(3, 63, 3);
		erde.setType(Material.DIRT);
		server.getPluginManager().callEvent(new BlockBreakEvent(erde, spieler));
		// Breaking dirt, placing it, breaking grass and right-clicking with a hoe cost 0.2
		// together. The 1e-9 delta absorbs the rounding of subtracting decimal fractions from a
		// double.
		server.getPluginManager().callEvent(new BlockPlaceEvent(erde, spieler));
		erde.setType(Material.GRASS);
		server.getPluginManager().callEvent(new BlockBreakEvent(erde, spieler));
		spieler.setItemInHand(new ItemStack(Material.IRON_HOE));
		server.getPluginManager().callEvent(new PlayerInteractEvent(spieler, Action.RIGHT_CLICK_BLOCK, erde));
		assertEquals(99.8, plugin.hygiene.get("Steve"), 1e-9);

		spieler.setItemInHand(new ItemStack(Material.AIR));
		// An empty hand, placing a block that is still GRASS here and breaking stone cost nothing,
		// so the 99.8 is unchanged.
		server.getPluginManager().callEvent(new PlayerInteractEvent(spieler, Action.RIGHT_CLICK_BLOCK, erde));
		server.getPluginManager().callEvent(new BlockPlaceEvent(erde, spieler));
		erde.setType(Material.STONE);
		server.getPluginManager().callEvent(new BlockBreakEvent(erde, spieler));
		assertEquals(99.8, plugin.hygiene.get("Steve"), 1e-9);
	}

	@Test
	void hittingAnimalsCostsPoints() throws Exception {
		starte(null);
		// Steve hitting an Animals costs 0.5; the same event with a plain Entity in either place
		// costs nothing.
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(spieler, new Animals()));
		assertEquals(99.5, plugin.hygiene.get("Steve"));
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(spieler, new Entity()));
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(new Entity(), new Animals()));
		assertEquals(99.5, plugin.hygiene.get("Steve"));
	}

	@Test
	void respawnCleans() throws Exception {
		starte(null);
		plugin.hygiene.put("Steve", 20.0);
		plugin.alterStatus.put("Steve", 2);
		spieler.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 1));
		// A respawn restores 100 points and band 10 and removes poison, whatever the values were
		// before.
		server.getPluginManager().callEvent(new PlayerRespawnEvent(spieler));
		assertEquals(100.0, plugin.hygiene.get("Steve"));
		assertEquals(10, plugin.alterStatus.get("Steve"));
		assertFalse(spieler.hasPotionEffect(PotionEffectType.POISON));
	}

	@Test
	void chatColourCodes() throws Exception {
		starte(null);
		// "&a" is followed by a colour code and becomes §a; the lone "&" followed by a space stays
		// as it is.
		AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(spieler, "&aHallo & tschüss");
		server.getPluginManager().callEvent(chat);
		assertEquals("§aHallo & tschüss", chat.getMessage());
	}

	@Test
	void restartKeepsTheMaps() throws Exception {
		starte(null);
		server.getScheduler().runTicks(100);
		// onDisable writes the three maps into the data folder. The second start builds a new
		// server and plugin on the same folder, which read them back.
		plugin.onDisable();
		for (String datei : new String[] {"hygiene.bin", "alterStatus.bin", "neuerStatus.bin"}) {
			assertTrue(new File(plugins, "Hygiene/" + datei).isFile(), datei);
		}
		// Steve joins again, and his saved 90 is kept rather than reset to 100.
		starte(null);
		assertEquals(90.0, plugin.hygiene.get("Steve"));
		assertEquals(9, plugin.alterStatus.get("Steve"));
		assertEquals(10, plugin.neuerStatus.get("Steve"));
	}

	@Test
	void anEditedConfigCountsAtTheNextStart() throws Exception {
		// The edited message uses <costs>, and the price is 35; the sign gets 35, and the message
		// shows it in place of <costs>.
		starte("messages:\n  tookBathViaSign: '&aBad für &e<costs>'\noptions:\n  BathCostsViaSign: 35\n");
		Block schild = world.getBlockAt(5, 64, 5);
		schild.setType(Material.SIGN_POST);
		spieler.setOp(true);
		server.writeSign(spieler, schild, "[Take a Bath]");
		assertEquals("35", ((Sign) schild.getState()).getLine(2));
		((BalanceEconomy) hygiene_2.economy).depositPlayer("Steve", 35);
		server.getPluginManager().callEvent(new PlayerInteractEvent(spieler, Action.RIGHT_CLICK_BLOCK, schild));
		assertEquals("§aBad für §e35", letzte(1));
		String config = new String(Files.readAllBytes(new File(plugins, "Hygiene/config.yml").toPath()), StandardCharsets.UTF_8);
		// The saved config keeps the edited values and adds the defaults that were missing, such
		// as poisonIfDirty.
		assertTrue(config.contains("BathCostsViaSign: 35") && config.contains("poisonIfDirty: true"), config);
	}
}
