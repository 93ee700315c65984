// Stand-in for Bukkit's static access to the server, holding the stand-in server's state.
package org.bukkit;

import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static PluginManager plugin_manager;
	static Map<String, PluginCommand> commands;
	static List<Player> online_players;
	static CommandSender console;

	public static PluginManager getPluginManager() {
		return plugin_manager;
	}

	public static PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	// The online player of that name, letter case ignored
	public static Player getPlayer(String name) {
		for (Player player : online_players) {
			if (player.getName().equalsIgnoreCase(name)) return player;
		}
		return null;
	}

	public static List<Player> getOnlinePlayers() {
		return online_players;
	}

	public static int broadcastMessage(String message) {
		for (Player player : online_players) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return online_players.size();
	}
}
