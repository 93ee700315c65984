// Stand-in for the PermissionsEx plug-in: loaded when plugins/PermissionsEx/permissions.yml exists,
// it gives each player the prefix users.<name>.prefix of that file.
package ru.tehkode.permissions.bukkit;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends Plugin {
	public static final File permissions_file = new File("plugins/PermissionsEx", "permissions.yml");

	public static PermissionUser getUser(Player player) {
		String prefix = YamlConfiguration.loadConfiguration(permissions_file).getString("users." + player.getName() + ".prefix");
		return new PermissionUser(prefix == null ? "" : prefix);
	}
}
