/*
 * Sends chat text after turning '&' color codes into Minecraft color codes, either to one sender
 * or player or to everyone. All paths pass the text through translate() before it is sent.
 */
package com.lorvatec.chatmanager.util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Message {
    public static void send(CommandSender sender, String message) {
        sender.sendMessage(translate(message));
    }

    public static void send(Player player, String message) {
        player.sendMessage(translate(message));
    }

    /**
     * With silent set, only online players get the message, one by one; otherwise it goes through
     * Bukkit's server-wide broadcast.
     */
    public static void broadcast(String message, boolean silent) {
        if (silent) {
            //Silent broadcast
            for (Player player : Bukkit.getOnlinePlayers()) {
                send(player, message);
            }
        } else {
            //Normal broadcast
            Bukkit.broadcastMessage(translate(message));
        }
    }

    /**
     * A '&' followed by a valid code character becomes the section sign, so "&a&lChat" turns into
     * "§a§lChat".
     */
    public static String translate(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
