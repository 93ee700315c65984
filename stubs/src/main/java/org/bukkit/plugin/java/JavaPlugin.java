// Stand-in for Bukkit's JavaPlugin: getPlugin gives the instance the server created of that class.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin extends Plugin {
	private static Map<Class<?>, JavaPlugin> loaded = new HashMap<>();

	public JavaPlugin() {
		loaded.put(getClass(), this);
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		return type.cast(loaded.get(type));
	}
}
