/*
 * Replaces the join and quit messages with configured templates. It puts the player's display name
 * in for %player% and then translates colour codes. When a message is turned off in the settings,
 * an empty string is set instead.
 */
package com.lorvatec.chatmanager.listener;

import com.lorvatec.chatmanager.Main;
import com.lorvatec.chatmanager.storage.Setting;
import com.lorvatec.chatmanager.util.Message;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class JoinAndLeaveMessage implements Listener {
	@EventHandler
	public void playerJoin(PlayerJoinEvent event) {
		if (Setting.getJoinMessageEnabled()) {
			// The substitution happens before translation, so colour codes inside the display name
			// are translated as well.
			event.setJoinMessage(Message.translate(Setting.getJoinMessage().replaceAll("%player%", event.getPlayer().getDisplayName())));
		} else {
			event.setJoinMessage("");
		}
	}
	
	@EventHandler
	public void playerLeave(PlayerQuitEvent event) {
		if (Setting.getLeaveMessageEnabled()) {
			event.setQuitMessage(Message.translate(Setting.getLeaveMessage().replaceAll("%player%", event.getPlayer().getDisplayName())));
		} else {
			event.setQuitMessage("");
		}
	}
	
	public static void registerEvent() {
		Bukkit.getPluginManager().registerEvents(new JoinAndLeaveMessage(), JavaPlugin.getPlugin(Main.class));
	}
}
