// Stand-in for Bukkit's CommandSender: the console or a player; every message it receives is printed.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

public class CommandSender {
	private String name;
	private boolean op;
	private Set<String> permissions = new HashSet<>();

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	// An operator holds every permission
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}
}
