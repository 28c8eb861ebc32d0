// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.scheduler;

/** Stand-in for the Bukkit API: a scheduled task, run on a later tick, once or repeating. */
public final class BukkitTask {

    final Runnable body;
    final long period;
    long due;
    private boolean cancelled;

    BukkitTask(Runnable body, long due, long period) {
        this.body = body;
        this.due = due;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
