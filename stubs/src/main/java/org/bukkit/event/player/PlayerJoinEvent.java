// Stand-in for Bukkit's PlayerJoinEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	private String join_message;

	public PlayerJoinEvent(Player player) {
		super(player);
		// Uncoloured here; the server's default is yellow.
		join_message = player.getName() + " joined the game";
	}

	public String getJoinMessage() {
		return join_message;
	}

	public void setJoinMessage(String join_message) {
		this.join_message = join_message;
	}
}
