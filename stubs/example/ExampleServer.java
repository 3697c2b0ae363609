// Example host, written for this project: it does a Bukkit server's part with the stand-in in stubs/.
package example;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ExampleServer {

	/** Starts the plugin named in plugin.yml on a new server with the stand-in economy, as a server would. */
	public static JavaPlugin start(File pluginsFolder) throws Exception {
		Server server = new Server(pluginsFolder);
		server.getServicesManager().register(Economy.class, new BalanceEconomy());
		Map<String, Object> beschreibung;
		try (InputStream in = ExampleServer.class.getResourceAsStream("/plugin.yml")) {
			beschreibung = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) beschreibung.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, new File(server.getPluginsFolder(), (String) beschreibung.get("name")));
		for (Object befehl : ((Map<?, ?>) beschreibung.get("commands")).keySet()) {
			server.registerCommand((String) befehl, plugin);
		}
		plugin.onLoad();
		plugin.onEnable();
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = start(new File("plugins"));
		Server server = plugin.getServer();
		Player spieler = new Player("Steve", new Location(new World(), 0, 64, 0));
		server.join(spieler);
		server.dispatchCommand(spieler, "hyg");
		server.getScheduler().runTicks(100);
		plugin.onDisable();
	}
}
