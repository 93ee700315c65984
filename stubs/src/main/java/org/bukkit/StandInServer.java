// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names, then takes lines from standard input
// (join, quit, op, perm, chat, commands, wait) and prints what each player and the console receive.
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class StandInServer {
	// Every player seen, online or not, by name in lower case
	private Map<String, Player> players = new HashMap<>();

	public StandInServer() throws ReflectiveOperationException {
		Bukkit.plugin_manager = new PluginManager();
		Bukkit.commands = new HashMap<>();
		Bukkit.online_players = new ArrayList<>();
		Bukkit.console = new CommandSender("console", true);
		if (PermissionsEx.permissions_file.exists()) {
			Bukkit.plugin_manager.enablePlugin(new PermissionsEx(), new PluginDescriptionFile(Map.of("name", "PermissionsEx")));
		}
		PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml")));
		description.getCommands().forEach((name, command) -> Bukkit.commands.put(name, new PluginCommand((String) command.get("usage"))));
		Plugin plugin = (Plugin) Class.forName(description.getMain()).getConstructor().newInstance();
		Bukkit.plugin_manager.enablePlugin(plugin, description);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		StandInServer server = new StandInServer();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			server.run(line);
		}
	}

	public void run(String line) {
		String[] words = line.trim().split(" +");
		if (line.startsWith("/")) {
			command(Bukkit.console, line.substring(1));
		} else if (words[0].endsWith(":")) {
			chat(player(words[0].substring(0, words[0].length() - 1)), line.substring(line.indexOf(':') + 1).trim());
		} else if (words[0].equals("join") && words.length == 2) {
			join(player(words[1]));
		} else if (words[0].equals("quit") && words.length == 2) {
			quit(player(words[1]));
		} else if (words[0].equals("op") && words.length == 2) {
			player(words[1]).setOp(true);
		} else if (words[0].equals("perm") && words.length == 3) {
			player(words[1]).addPermission(words[2]);
		} else if (words[0].equals("wait") && words.length == 2) {
			for (int i = 0; i < 20 * Integer.parseInt(words[1]); i++) BukkitRunnable.tick();
		} else if (!line.isBlank()) {
			System.out.println("[server] unknown line: " + line);
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
	}

	private void join(Player player) {
		if (Bukkit.online_players.contains(player)) return;
		Bukkit.online_players.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player);
		Bukkit.plugin_manager.callEvent(event);
		tell(event.getJoinMessage());
	}

	private void quit(Player player) {
		if (!Bukkit.online_players.contains(player)) return;
		PlayerQuitEvent event = new PlayerQuitEvent(player);
		Bukkit.plugin_manager.callEvent(event);
		Bukkit.online_players.remove(player);
		tell(event.getQuitMessage());
	}

	// Text that starts with / runs that command as the player
	private void chat(Player player, String text) {
		if (!Bukkit.online_players.contains(player)) {
			System.out.println("[server] " + player.getName() + " is not online");
		} else if (text.startsWith("/")) {
			command(player, text.substring(1));
		} else {
			// Called on this thread, whereas a Bukkit server fires this event off the main thread
			// for chat a player types.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			Bukkit.plugin_manager.callEvent(event);
			if (!event.isCancelled()) tell(String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
		}
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.trim().split(" +");
		PluginCommand command = Bukkit.commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	// To every online player
	private void tell(String message) {
		// The console gets none of these, whereas a Bukkit server logs chat, join and quit
		// messages to it.
		if (message == null || message.isEmpty()) return;
		for (Player player : Bukkit.online_players) {
			player.sendMessage(message);
		}
	}
}
