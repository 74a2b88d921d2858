// Stand-in for the Bukkit API: runs plugin tasks on server ticks.
package org.bukkit.scheduler;

import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /**
     * Runs the task on the next tick.
     */
    BukkitTask runTask(Plugin plugin, Runnable task);

    /**
     * Runs the task after delay ticks and then every period ticks until it cancels itself.
     */
    void runTaskTimer(Plugin plugin, Consumer<? super BukkitTask> task, long delay, long period);

    /**
     * As runTaskTimer; here asynchronous tasks run on the tick clock too.
     */
    BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);

    void cancelTasks(Plugin plugin);
}
