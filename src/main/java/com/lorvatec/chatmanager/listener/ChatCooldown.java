package com.lorvatec.chatmanager.listener;

import com.lorvatec.chatmanager.Main;
import com.lorvatec.chatmanager.storage.Setting;
import com.lorvatec.chatmanager.util.Message;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ChatCooldown implements Listener {
	/**
	 * Static and keyed by Player, so it is shared by every instance. Players with an entry cannot
	 * chat until their countdown removes it. Concurrent, as chat events come on their own threads.
	 */
	private static ConcurrentHashMap<Player, Integer> cooldown_map = new ConcurrentHashMap<>();
	private String chat_prefix_msg = Setting.getChatPrefix();
	private String on_cooldown_msg = " seconds of chat cooldown remaining";
	private String chat_cooldown_perm = "chat.cooldown";
	
	@EventHandler
	public void asyncChat(AsyncPlayerChatEvent event) {
		if (Setting.cooldownEnabled()) {
			if (!cooldown_map.containsKey(event.getPlayer())) {
				// Each group whose permission the player holds overwrites the entry. A zero cooldown
				// puts none, and only the entry's first group starts a timer.
				for (String group : Setting.getCooldownGroups().keySet()) {
					if (event.getPlayer().hasPermission(chat_cooldown_perm + "." + group)) {
						// Ops are never put on cooldown.
						if (!event.getPlayer().isOp()) {
							int cooldown = Setting.getCooldown(group);
							if (cooldown == 0 || cooldown_map.put(event.getPlayer(), cooldown) != null) continue;
							// Counts the remaining cooldown down once per second until it runs out
							new BukkitRunnable() {
								@Override
								public void run() {
									if (cooldown_map.containsKey(event.getPlayer())) {
										if (cooldown_map.get(event.getPlayer()) >= 1) cooldown_map.put(event.getPlayer(), cooldown_map.get(event.getPlayer()) - 1);
										if (cooldown_map.get(event.getPlayer()) == 0) cooldown_map.remove(event.getPlayer());
									} else cancel();
								}
							}.runTaskTimer(JavaPlugin.getPlugin(Main.class), 20, 20);
						} else cooldown_map.remove(event.getPlayer());
					}
				}
			} else {
				// Only messages sent during the cooldown are cancelled. The message that started
				// it goes through.
				event.setCancelled(true);
				Message.send(event.getPlayer(), chat_prefix_msg + " " +  cooldown_map.get(event.getPlayer()) + on_cooldown_msg);
			}
		}
	}
	
	public static void registerEvent() {
		Bukkit.getPluginManager().registerEvents(new ChatCooldown(), JavaPlugin.getPlugin(Main.class));
	}
}
