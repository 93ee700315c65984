/*
 * Cancels a chat message that contains any configured banned word, and warns the sender.
 */
package com.lorvatec.chatmanager.listener;

import com.lorvatec.chatmanager.Main;
import com.lorvatec.chatmanager.storage.Setting;
import com.lorvatec.chatmanager.util.Message;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class BannedWords implements Listener {
	private String contains_banned_words_msg = "&4Your message contain word(s) banned.";
	
	@EventHandler
	public void asyncChat(AsyncPlayerChatEvent event) {
		for (String banned_word : Setting.getBannedWords()) {
			// This is a case-sensitive substring test, so a banned word also matches inside longer
			// words. The loop keeps going after a match, so the sender gets one warning for each
			// banned word found.
			if (event.getMessage().contains(banned_word)) {
				event.setCancelled(true);
				Message.send(event.getPlayer(), contains_banned_words_msg);
			}
		}
	}
	
	public static void registerEvent() {
		Bukkit.getPluginManager().registerEvents(new BannedWords(), JavaPlugin.getPlugin(Main.class));
	}
}
