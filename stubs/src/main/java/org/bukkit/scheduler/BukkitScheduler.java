// Stand-in for the Paper server API, not the real one: runs tasks by server ticks (20 a second). Time
// moves only when the server ticks; a task scheduled with no delay runs once the current action is done.
// Everything runs on the console's thread, but for chat events, which run on a thread of their own while it
// waits.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Server server;
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitScheduler(Server server) { this.server = server; }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(task, 0, 0); }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(task, delay, 0); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, Math.max(1, period));
    }

    private BukkitTask schedule(Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(0, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    /** Runs the server for that many ticks, each running the tasks then due. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            runDueTasks();
        }
    }

    /** Runs every task due by now, the earliest first, and those of the same tick in the order they were scheduled. */
    public void runDueTasks() {
        while (true) {
            BukkitTask next = null;
            tasks.removeIf(BukkitTask::isCancelled);
            for (BukkitTask task : tasks) {
                if (task.dueTick <= currentTick && (next == null || task.dueTick < next.dueTick)) next = task;
            }
            if (next == null) return;
            if (next.period > 0) {
                next.dueTick += next.period;
            } else {
                tasks.remove(next);
            }
            try {
                next.task.run();
            } catch (RuntimeException e) {
                server.printError("running a scheduled task", e);
            }
        }
    }
}
