// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Counts ticks, 20 a second; the host advances them with runTicks. Every task runs on the caller's thread. */
public class BukkitScheduler {
	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	/** First runs after delay ticks, then every period ticks. */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// A delay of 0 never runs here; Bukkit runs it on the next tick.
		tasks.add(new Task(task, tick + delay, period));
	}

	/** Runs once, on the next tick. */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) {
		scheduleSyncRepeatingTask(plugin, task, 1, 0);
	}

	public void runTicks(long ticks) {
		for (long ende = tick + ticks; tick < ende;) {
			tick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.next == tick) {
					try {
						task.runnable.run();
					} catch (RuntimeException e) {
						System.out.println("Task threw an exception at tick " + tick);
						e.printStackTrace(System.out);
					}
					if (task.period > 0) {
						task.next += task.period;
					} else {
						tasks.remove(task);
					}
				}
			}
		}
	}
}
