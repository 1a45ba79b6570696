/*
 * Keeps a coin balance for each player UUID in a MySQL table named after the config key
 * "database", using SQL's parameterized helpers. Every read or write checks playerExists first. A
 * missing row is inserted with the "StartWith" amount, and the call is repeated once the row can
 * be found. addCoins and removeCoins read the balance and then write actual plus or minus coins as
 * two separate statements.
 */
package me.fenlalor.api;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;

public class API {
	
	/**
	 * Read when the class loads, so Main.onEnable must already have set the instance before API is
	 * first used.
	 */
	private static FileConfiguration config = Main.getInstance().getConfig();
	
	public static Integer getCoins(String uuid) {
		// Stays 0 if the row cannot be read or created.
		Integer i = 0;
		if(playerExists(uuid)) {
			try (ResultSet rs = SQL.getResult("SELECT * FROM " + config.getString("database") +" WHERE UUID= ?", uuid)) {
				if(rs.next()) {
					i = rs.getInt("COINS");
				}
				i = rs.getInt("COINS");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}else {
			// For an unknown UUID the inserted row holds StartWith, 1000 by default, so the
			// repeated call returns 1000.
			createPlayer(uuid);
			if(playerExists(uuid)) {
				i = getCoins(uuid);
			}
		}
		return i;
	}
	
	public static void setCoins(String uuid, Integer coins) {
		if(playerExists(uuid)) {
			SQL.update("UPDATE " + config.getString("database") + " SET COINS= ? WHERE UUID= ?", coins, uuid);
		}else {
			createPlayer(uuid);
			if(playerExists(uuid)) {
				setCoins(uuid, coins);
			}
		}
	}
	
	
	public static void addCoins(String uuid, Integer coins, boolean notify) {
		if(playerExists(uuid)) {
			// For example, a balance of 1000 with coins 250 leads setCoins to write 1250.
			int actual = getCoins(uuid);
			setCoins(uuid, actual+coins);
		}else {
			createPlayer(uuid);
			if(playerExists(uuid)) {
				addCoins(uuid,coins,notify);
			}
		}
	}
	
	public static void removeCoins(String uuid, Integer coins, boolean notify) {
		if(playerExists(uuid)) {
			int actual = getCoins(uuid);
			setCoins(uuid, actual-coins);
		}else {
			createPlayer(uuid);
			if(playerExists(uuid)) {
				removeCoins(uuid,coins,notify);
			}
		}
	}
	
	public static boolean playerExists(String uuid) {
		try (ResultSet rs = SQL.getResult("SELECT * FROM " + config.getString("database") +" WHERE UUID= ?", uuid)) {
			// rs is null when there is no connection or the query failed, and that counts as the
			// player not existing.
			if(rs != null && rs.next()) {
				if(rs.getString("UUID")!= null) {
					return true;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;	
	}
	
	public static void createPlayer(String uuid) {
		if(playerExists(uuid) == false) {
			SQL.update("INSERT INTO " + config.getString("database") +"(UUID, COINS) VALUES (?, ?)", uuid, config.getString("StartWith"));
		}
	}
	
	
}
