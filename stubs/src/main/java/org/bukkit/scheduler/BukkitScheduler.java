// Stand-in of the Bukkit API (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<Runnable> tasks = new ArrayList<>();
	private final List<long[]> dueAndPeriod = new ArrayList<>();
	private long tick;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		dueAndPeriod.add(new long[] {tick + Math.max(delay, 1), period});
		return tasks.size();
	}

	/**
	 * Runs the tasks due on the next tick.
	 */
	public void tick() {
		tick++;
		for (int i = 0; i < tasks.size(); i++) {
			long[] due = dueAndPeriod.get(i);
			if (due[0] <= tick) {
				due[0] += due[1];
				tasks.get(i).run();
			}
		}
	}
}
