// Stand-in for Bukkit's PlayerQuitEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	private String quit_message;

	public PlayerQuitEvent(Player player) {
		super(player);
		// Uncoloured here; the server's default is yellow.
		quit_message = player.getName() + " left the game";
	}

	public String getQuitMessage() {
		return quit_message;
	}

	public void setQuitMessage(String quit_message) {
		this.quit_message = quit_message;
	}
}
