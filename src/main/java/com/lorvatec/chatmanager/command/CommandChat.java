/*
 * Handles the chat command: with no arguments it replies with a plugin banner and the usage lines
 * the sender's permissions allow, "clear" empties the sender's own chat, "clear -g" empties
 * everyone's and "clear <player>" empties one online player's. Clearing works by sending 100 blank
 * lines so older messages scroll out of view. Each clearing branch checks its own permission first
 * and otherwise sends the no-access reply. register builds the executor, whose prefix field is
 * read from Setting at that moment.
 */
package com.lorvatec.chatmanager.command;

import com.lorvatec.chatmanager.storage.Setting;
import com.lorvatec.chatmanager.util.Message;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CommandChat implements CommandExecutor {
	/**
	 * Read once when the executor is built, so later changes to the configured prefix are not
	 * picked up by this instance.
	 */
	private String chat_prefix_msg = Setting.getChatPrefix();
	private String chat_plugin_msg = "Chat manager v" + getPlugin().getDescription().getVersion() + " by Sam Example";
	private String clear_global_msg = "Global chat has been cleared";
	private String clear_self_msg = "You've cleared your chat";
	private String clear_other_msg = "%target%'s message has been cleared";
	private static String base_command = "chat";
	private String clear_command = "clear";
	private String global_key_command = "-g";
	private String clear_global_perm = "chat.clear.global";
	private String clear_self_perm = "chat.clear.self";
	private String clear_other_perm = "chat.clear.other";
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length == 0) {
			Message.send(sender, chat_prefix_msg + chat_plugin_msg);
			usage(sender);
		}
		// Only a Player sender can reach this branch, which lets loop_message cast the sender
		// safely.
		if (args.length == 1 && args[0].equalsIgnoreCase(clear_command) && sender instanceof Player) {
			if (sender.hasPermission(clear_self_perm)) {
				loop_message((Player) sender, " ");
				Message.send(sender, Message.translate(chat_prefix_msg + clear_self_msg));
			} else noPermission(sender);
		}
		// The second argument is either the global key, compared ignoring case, or a player name.
		// For example, "/chat clear -G" clears all chats, and "/chat clear Steve" clears only
		// Steve's.
		if (args.length == 2 && args[0].equalsIgnoreCase(clear_command) && sender instanceof Player) {
			if (global(args, 1)) {
				if (sender.hasPermission(clear_global_perm)) {
					loop_message(" ");
					Message.send(sender, Message.translate(chat_prefix_msg + clear_global_msg));
				} else noPermission(sender);
			} 
			if (!global(args, 1)) {
				if (sender.hasPermission(clear_other_perm)) {
					// An offline or unknown name gives null, and then nothing is cleared and no
					// reply is sent.
					Player target = Bukkit.getPlayer(args[1]);
					if (target != null) {
						loop_message(target, " ");
						Message.send(sender, Message.translate(chat_prefix_msg + clear_other_msg).replaceAll("%target%", target.getDisplayName()));
					}
				} else noPermission(sender);
			}
		}
		// Invalid usage covers more than two arguments, or a first argument that is not "clear".
		// For example, "/chat foo" lists the invalid-usage lines.
		if (args.length > 2) invalidUsage(sender);
		if ((args.length == 1 || args.length == 2) && !args[0].equalsIgnoreCase(clear_command)) invalidUsage(sender);
		// Always returns true, as the replies above already say the usage the sender may use.
		return true;
	}
	
	/**
	 * Looks up the "chat" command declared by the plugin and attaches a fresh executor to it.
	 */
	public static void register() {
		Bukkit.getPluginCommand(base_command).setExecutor(new CommandChat());
	}
	
	private Plugin getPlugin() {
		return Bukkit.getPluginManager().getPlugin("ChatManager");
	}
	
	/**
	 * The caller must make sure args has an element at args_num. Here it is only called when there
	 * are exactly two arguments.
	 */
	private boolean global(String[] args, int args_num) {
		return args[args_num].equalsIgnoreCase(global_key_command);
	}
	
	// Clears a chat window by pushing older lines out of view with blank messages
	private void loop_message(Player player, String message) {
		for (int i = 0; i < 100; i++) {
			player.sendMessage(message);
		}
	}
	
	/**
	 * The global counterpart sends each of the 100 blank lines through Message.broadcast instead
	 * of to a single player.
	 */
	private void loop_message(String message) {
		for (int i = 0; i < 100; i++) {
			Message.broadcast(message, true);
		}
	}
	
	/**
	 * Lists the same three forms as usage. A sender holding none of the three permissions gets no
	 * reply at all.
	 */
	private void invalidUsage(CommandSender sender) {
		if (sender.hasPermission(clear_global_perm)) Message.send(sender, "Invalid usage: /" + base_command + " " + clear_command + " " + global_key_command);
		if (sender.hasPermission(clear_self_perm)) Message.send(sender, "Invalid usage: /" + base_command + " " + clear_command);
		if (sender.hasPermission(clear_other_perm)) Message.send(sender, "Invalid usage: /" + base_command + " " + clear_command + " <player>");
	}
	
	private void usage(CommandSender sender) {
		if (sender.hasPermission(clear_global_perm)) Message.send(sender, "Usage: /" + base_command + " " + clear_command + " " + global_key_command);
		if (sender.hasPermission(clear_self_perm)) Message.send(sender, "Usage: /" + base_command + " " + clear_command);
		if (sender.hasPermission(clear_other_perm)) Message.send(sender, "Usage: /" + base_command + " " + clear_command + " <player>");
	}
	
	private void noPermission(CommandSender sender) {
		Message.send(sender, "&4You do not have access to this command.");
	}
}
