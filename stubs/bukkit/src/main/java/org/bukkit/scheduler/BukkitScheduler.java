// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API: tasks that run when the server advances a tick. */
public final class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /** Runs on the next tick. */
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(task, 1, 0);
    }

    /** Runs after {@code delay} ticks, then every {@code period} ticks until cancelled. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, Math.max(1, delay), Math.max(1, period));
    }

    private BukkitTask schedule(Runnable body, long delay, long period) {
        BukkitTask task = new BukkitTask(body, currentTick + delay, period);
        tasks.add(task);
        return task;
    }

    /** Advances one tick and runs every task that is due. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (task.isCancelled()) {
                tasks.remove(task);
            } else if (task.due <= currentTick) {
                if (task.period == 0) {
                    tasks.remove(task);
                } else {
                    task.due += task.period;
                }
                task.body.run();
            }
        }
    }
}
