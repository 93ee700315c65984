/*
 * Builds the chat format from the configured template, putting the display name in for %player%.
 * For %prefix% it uses the PermissionsEx user prefix when that plugin is loaded and enabled, and
 * otherwise an empty string. The template is colour-translated, and then %messages% is replaced
 * with the escaped message text.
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

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class PEXChat implements Listener {
	private String chat_format = Setting.getChatFormat();
	
	@EventHandler
	public void asyncChat(AsyncPlayerChatEvent event) {
		// The message is inserted literally after the format is translated, with '%' escaped so it cannot act as a
		// format specifier; only ChatColor translates its codes
		String message = event.getMessage().replace("%", "%%");
		// Both presence and enabled state are checked before any PermissionsEx call, so the plugin
		// still works when PermissionsEx is absent.
		if (Bukkit.getPluginManager().getPlugin("PermissionsEx") != null && Bukkit.getPluginManager().getPlugin("PermissionsEx").isEnabled()) {
			PermissionUser user = PermissionsEx.getUser(event.getPlayer());
			String prefix = user.getPrefix();
			// Translation runs before the message is inserted, so codes the player typed are not
			// translated here. The doubled '%%' turns back into '%' when the format is rendered.
			event.setFormat(Message.translate(chat_format.replaceAll("%player%", event.getPlayer().getDisplayName()).replaceAll("%prefix%", prefix)).replace("%messages%", message));
		} else {
			event.setFormat(Message.translate(chat_format.replaceAll("%player%", event.getPlayer().getDisplayName()).replaceAll("%prefix%", "")).replace("%messages%", message));
		}
	}
	
	public static void registerEvent() {
		Bukkit.getPluginManager().registerEvents(new PEXChat(), JavaPlugin.getPlugin(Main.class));
	}
}
