package com.lorvatec.chatmanager.listener;

import com.lorvatec.chatmanager.Main;
import com.lorvatec.chatmanager.storage.Setting;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Notification implements Listener {
	/**
	 * Read once when the listener is built. The value must exactly match a Sound constant name,
	 * because Sound.valueOf resolves it.
	 */
	private String sound = Setting.getNotificationSound();
	
	@EventHandler
	public void asyncChat(AsyncPlayerChatEvent event) {
		for (Player target : Bukkit.getOnlinePlayers()) {
			// Case-sensitive match of a display name anywhere in the message. Senders are never
			// pinged for naming themselves, nor anyone for a cancelled message.
			if (event.getMessage().contains(target.getDisplayName()) && event.getPlayer() != target && !event.isCancelled()) {
				target.playSound(target.getLocation(), Sound.valueOf(sound), 1, 1);
			}
		}
	}
	
	public static void registerEvent() {
		Bukkit.getPluginManager().registerEvents(new Notification(), JavaPlugin.getPlugin(Main.class));
	}
}
