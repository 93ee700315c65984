// Stand-in for Bukkit's Sound: the sound that the default settings name.
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_PLING
}
