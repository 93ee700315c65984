// Stand-in for Bukkit's Plugin: a loaded plug-in, its description and whether it is enabled.
package org.bukkit.plugin;

public abstract class Plugin {
	PluginDescriptionFile description;
	boolean enabled;

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void onEnable() {
	}
}
