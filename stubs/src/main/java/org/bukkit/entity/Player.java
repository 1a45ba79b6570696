/* Stand-in for the Bukkit server API: a player is only their UUID here. */
package org.bukkit.entity;

import java.util.UUID;

public class Player {

	private final UUID uuid;

	public Player(UUID uuid) {
		this.uuid = uuid;
	}

	public UUID getUniqueId() {
		return uuid;
	}

}
