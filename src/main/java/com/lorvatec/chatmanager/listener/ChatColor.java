/*
 * Translates colour codes in chat from players holding chat.color. It rewrites the event's
 * message, so listeners that run later see the translated text.
 */
package com.lorvatec.chatmanager.listener;

import com.lorvatec.chatmanager.Main;
import com.lorvatec.chatmanager.util.Message;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatColor implements Listener {
	private String chat_color_perm = "chat.color";
	
	@EventHandler
	public void asyncChat(AsyncPlayerChatEvent event) {
		if (event.getPlayer().hasPermission(chat_color_perm)) {
			// Players without the permission keep their raw text, codes included.
			event.setMessage(Message.translate(event.getMessage()));
		}
	}
	
	public static void registerEvent() {
		Bukkit.getPluginManager().registerEvents(new ChatColor(), JavaPlugin.getPlugin(Main.class));
	}
}
