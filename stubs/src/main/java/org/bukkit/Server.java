/*
 * Stand-in for the Bukkit server: loads the plug-in that plugin.yml on the class path names,
 * enables it, lets a player join for each UUID given, then disables it.
 */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	// Creates the plug-in with its data folder plugins/<name>/; it is not enabled yet.
	public static JavaPlugin load() throws Exception {
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		plugin.init(new Server(), new File("plugins", (String) description.get("name")));
		return plugin;
	}

	public static void join(JavaPlugin plugin, String uuid) {
		// Only the join event fires; Bukkit fires login events first.
		plugin.getServer().getPluginManager().callEvent(new PlayerJoinEvent(new Player(UUID.fromString(uuid))));
	}

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = load();
		plugin.onEnable();
		for (String uuid : args) {
			join(plugin, uuid);
		}
		plugin.onDisable();
	}

}
