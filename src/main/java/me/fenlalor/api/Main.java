/*
 * Plugin entry point. On enable it stores the static instance, writes the connection defaults to
 * the config, opens MySQL, creates the table and listens for joins. On disable it closes the
 * connection.
 */
package me.fenlalor.api;

import java.sql.Connection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	public static Main instance;
	public static Connection conn;

	@Override
	public void onEnable() {
		instance = this;
		// With copyDefaults on, saveConfig writes the defaults below only for keys that are
		// absent, and keeps the values already there.
		getConfig().options().copyDefaults(true);
		getConfig().addDefault("ip", "localhost");
		getConfig().addDefault("database", "api");
		getConfig().addDefault("username", "root");
		getConfig().addDefault("password", "password");
		getConfig().addDefault("StartWith", "1000");
		this.saveConfig();
		// The connection must be open before createTables, because the SQL helpers do nothing
		// while no connection exists.
		SQL.connect();
		SQL.createTables();
		getServer().getPluginManager().registerEvents(this, this);
		Bukkit.getConsoleSender().sendMessage("Plugin Made by Jorvan < Spigot = Tquill.");
	}

	@Override
	public void onDisable() {
		SQL.close();
		instance = null;
	}

	public static Main getInstance() {
		return instance;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Gives each joining player a row with the starting balance if they have none yet.
		API.createPlayer(p.getUniqueId().toString());
	}

}
