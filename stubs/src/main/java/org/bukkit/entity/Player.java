// Stand-in for Bukkit's Player: a sender with a display name; every sound it hears is printed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public Player(String name) {
		super(name, false);
	}

	public String getDisplayName() {
		return getName();
	}

	public Location getLocation() {
		return new Location();
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("[" + getName() + "] sound " + sound);
	}
}
