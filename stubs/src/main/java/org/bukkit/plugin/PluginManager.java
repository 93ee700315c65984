// Stand-in for Bukkit's PluginManager: the loaded plug-ins, and the event handlers in the order they were registered.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private Map<String, Plugin> plugins = new HashMap<>();
	private List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	// Registered under its name and enabled before onEnable runs, as on a server
	public void enablePlugin(Plugin plugin, PluginDescriptionFile description) {
		plugin.description = description;
		plugin.enabled = true;
		plugins.put(description.getName(), plugin);
		plugin.onEnable();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(listener, method));
		}
	}

	// A cancelled event still reaches the later handlers; a handler's failure is printed and the rest go on
	public void callEvent(Object event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.getValue().invoke(handler.getKey(), event);
			} catch (ReflectiveOperationException e) {
				e.printStackTrace();
			}
		}
	}
}
