package com.lorvatec.chatmanager;

import com.lorvatec.chatmanager.command.CommandChat;
import com.lorvatec.chatmanager.listener.BannedWords;
import com.lorvatec.chatmanager.listener.ChatColor;
import com.lorvatec.chatmanager.listener.ChatCooldown;
import com.lorvatec.chatmanager.listener.JoinAndLeaveMessage;
import com.lorvatec.chatmanager.listener.Notification;
import com.lorvatec.chatmanager.listener.PEXChat;
import com.lorvatec.chatmanager.storage.Setting;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	@Override
	public void onEnable() {
		// Settings are created first because the command and every listener read settings into
		// fields when their constructors run.
		Setting.create();
		CommandChat.register();
		BannedWords.registerEvent();
		// ChatColor comes before PEXChat, so the message PEXChat puts into the format is the one ChatColor left.
		ChatColor.registerEvent();
		PEXChat.registerEvent();
		ChatCooldown.registerEvent();
		// Notification comes after the listeners that may cancel the message.
		Notification.registerEvent();
		JoinAndLeaveMessage.registerEvent();
	}
}
