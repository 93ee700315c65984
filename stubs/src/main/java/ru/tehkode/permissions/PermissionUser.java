// Stand-in for PermissionsEx's PermissionUser: a player's prefix.
package ru.tehkode.permissions;

public class PermissionUser {
	private String prefix;

	public PermissionUser(String prefix) {
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}
}
