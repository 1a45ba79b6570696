package me.fenlalor.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.UUID;

import com.mysql.cj.jdbc.JdbcConnection;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Enables the plug-in once, as the stand-in server loads it, against the database that .ci/run
 * makes. API and SQL read the configuration once per class load, so every test shares it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class PluginTest {

	/**
	 * Must match plugins/<name>/ from plugin.yml, where Server.load puts the data folder.
	 */
	private static final Path config = Path.of("plugins/CoinsAPI/config.yml");
	private static JavaPlugin plugin;

	// Only the credentials are set: ip, database and StartWith come from the defaults.
	@BeforeAll
	static void enable() throws Exception {
		Files.createDirectories(config.getParent());
		// Written before load, because init reads config.yml only then.
		Files.writeString(config, "username: coins\npassword: coins\n");
		plugin = Server.load();
		plugin.onEnable();
	}

	// The coins of each of the player's rows, "" for none.
	private static String rows(String uuid) throws Exception {
		// Joins the rows with spaces, so two rows would read "1000 1000" and fail a check for
		// "1000".
		ResultSet rs = SQL.getResult("SELECT COINS FROM api WHERE UUID= ?", uuid);
		String coins = "";
		while (rs.next()) {
			coins += " " + rs.getInt(1);
		}
		return coins.trim();
	}

	private static String newPlayer() {
		return UUID.randomUUID().toString();
	}

	@Test
	void enableConnectsCreatesTableAndSavesDefaults() throws Exception {
		assertFalse(SQL.con.isClosed());
		assertEquals("", rows(newPlayer()));
		String saved = Files.readString(config);
		// StartWith is checked by its key only, whatever value follows.
		for (String line : new String[] { "ip: localhost", "database: api", "username: coins", "password: coins", "StartWith: " }) {
			assertTrue(saved.contains(line), saved);
		}
	}

	@Test
	void joinCreatesOneRowWithStartingCoins() throws Exception {
		String uuid = newPlayer();
		Server.join(plugin, uuid);
		// 1000 relies on the default StartWith, since the written config leaves it out.
		assertEquals("1000", rows(uuid));
		API.setCoins(uuid, 5);
		Server.join(plugin, uuid);
		// A second join must neither add a row nor reset the coins.
		assertEquals("5", rows(uuid));
	}

	@Test
	void apiFindsAndCreatesPlayers() throws Exception {
		String uuid = newPlayer();
		assertFalse(API.playerExists(uuid));
		// Reading an unknown player's coins creates them with the starting coins.
		assertEquals(1000, API.getCoins(uuid));
		assertTrue(API.playerExists(uuid));
		API.setCoins(uuid, 7);
		API.createPlayer(uuid);
		// createPlayer on a known player keeps one row and its coins.
		assertEquals("7", rows(uuid));
		// Each lookup closes its statement.
		JdbcConnection con = SQL.con.unwrap(JdbcConnection.class);
		int open = con.getActiveStatementCount();
		API.playerExists(uuid);
		API.getCoins(uuid);
		assertEquals(open, con.getActiveStatementCount());
	}

	@Test
	void apiChangesCoins() throws Exception {
		String uuid = newPlayer();
		API.setCoins(uuid, 40);
		API.addCoins(uuid, 5, false);
		API.removeCoins(uuid, 15, false);
		// 40 + 5 - 15 = 30.
		assertEquals("30", rows(uuid));
		String added = newPlayer();
		String removed = newPlayer();
		API.addCoins(added, 5, false);
		API.removeCoins(removed, 5, false);
		// Players without a row start from 1000, so 1000 + 5 and 1000 - 5.
		assertEquals("1005 995", rows(added) + " " + rows(removed));
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void disableClosesConnection() throws Exception {
		plugin.onDisable();
		assertTrue(SQL.con.isClosed());
		// Without a connection a player is missing and has no coins.
		assertFalse(API.playerExists(newPlayer()));
		assertEquals(0, API.getCoins(newPlayer()));
	}

}
