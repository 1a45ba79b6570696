/*
 * Holds one shared JDBC connection to MySQL on port 3306, built from the config keys ip, database,
 * username and password. Each helper first checks the con field, and does nothing or returns null
 * while it is null. When a query fails, the helpers call connect() and print the stack trace.
 * getResult hands back an open ResultSet whose statement closes along with it, so the caller has
 * to close the result.
 */
package me.fenlalor.api;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class SQL {

	/**
	 * Read when the class loads, so Main.getInstance() must already be set when SQL is first used.
	 */
	private static FileConfiguration config = Main.getInstance().getConfig();
	public static Connection con;

	public static Connection connect() {
		// A new connection is opened only while con is null; otherwise the existing object is
		// returned unchanged.
		if (!hasConnection()) {
			try {
				// autoReconnect=true asks the MySQL driver to reopen a connection that has
				// dropped.
				con = DriverManager
						.getConnection("jdbc:mysql://" + config.getString("ip") + ":3306/" + config.getString("database")
								+ "?autoReconnect=true", config.getString("username"), config.getString("password"));
				Bukkit.getConsoleSender().sendMessage("connected to MySQL.");
			} catch (SQLException e) {
				Bukkit.getConsoleSender().sendMessage("to connect to MySQL: " + e.getMessage());
				e.printStackTrace();
			}
		}
		return con;
	}

	public static void close() {
		if (!hasConnection()) {
		} else {
			try {
				if (con != null) {
					con.close();
					Bukkit.getConsoleSender().sendMessage("disconnected from MySQL.");
				}
			} catch (SQLException e) {
				Bukkit.getConsoleSender().sendMessage("to disconnect from MySQL: " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	public static void update(String qry) {
		if (!hasConnection()) {
		} else {
			try (Statement st = con.createStatement()) {
				st.executeUpdate(qry);
			} catch (SQLException e) {
				connect();
				e.printStackTrace();
			}
		}
	}

	// Same as update(String), with the values bound to the query's placeholders
	public static void update(String qry, Object... params) {
		if (!hasConnection()) {
		} else {
			try (PreparedStatement st = con.prepareStatement(qry)) {
				// JDBC parameter indexes start at 1, so params[0] fills the first '?'.
				for (int i = 0; i < params.length; i++) {
					st.setObject(i + 1, params[i]);
				}
				st.executeUpdate();
			} catch (SQLException e) {
				connect();
				e.printStackTrace();
			}
		}
	}

	private static boolean hasConnection() {
		// Tests only that con is set, not that the connection is open.
		if (con != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null when there is no connection or the query fails. Closing the result closes its
	 * statement too.
	 */
	public static ResultSet getResult(String qry) {
		if (!hasConnection()) {
		} else {
			ResultSet rs = null;
			try {
				Statement st = con.createStatement();
				// The statement is not returned to the caller, so closeOnCompletion makes closing
				// the ResultSet close the statement too.
				st.closeOnCompletion();
				rs = st.executeQuery(qry);
			} catch (SQLException e) {
				connect();
				e.printStackTrace();
			}
			return rs;
		}
		return null;
	}

	// Same as getResult(String), with the values bound to the query's placeholders
	public static ResultSet getResult(String qry, Object... params) {
		if (!hasConnection()) {
		} else {
			ResultSet rs = null;
			try {
				PreparedStatement st = con.prepareStatement(qry);
				st.closeOnCompletion();
				for (int i = 0; i < params.length; i++) {
					st.setObject(i + 1, params[i]);
				}
				rs = st.executeQuery();
			} catch (SQLException e) {
				connect();
				e.printStackTrace();
			}
			return rs;
		}
		return null;
	}

	public static void createTables() {
		if(!hasConnection()) {}else{
			try {
				// The table takes the database name from the config, and its UUID and Coins
				// columns are the ones API reads and writes.
				con.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS " + config.getString("database") + "(UUID VARCHAR(100),Coins int)");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
}
