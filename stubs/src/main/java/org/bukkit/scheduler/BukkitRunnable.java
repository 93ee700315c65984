// Stand-in for Bukkit's BukkitRunnable: timers on the stand-in server's tick clock (20 ticks a second).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private static List<BukkitRunnable> tasks = new ArrayList<>();
	private long ticks_left;
	private long period;
	private boolean cancelled;

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		ticks_left = delay;
		this.period = period;
		tasks.add(this);
	}

	public void cancel() {
		cancelled = true;
	}

	// One tick of the server: runs each task whose time has come
	public static void tick() {
		for (BukkitRunnable task : new ArrayList<>(tasks)) {
			if (!task.cancelled && --task.ticks_left <= 0) {
				task.ticks_left = task.period;
				task.run();
			}
		}
		tasks.removeIf(task -> task.cancelled);
	}
}
