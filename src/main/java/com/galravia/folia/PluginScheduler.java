/*
 * Gives callers one scheduling API that works on both Folia and standard Bukkit servers. Folia is
 * detected once, by whether its region server class can be loaded. On Folia the async and region
 * schedulers are reached by reflection; otherwise the BukkitScheduler is used and the location
 * argument is ignored, so "region" tasks run on the main thread. Each method returns a TaskHandle
 * whose cancel stops the task, and a failed reflective call is logged and gives a handle that does
 * nothing. Async timers turn ticks into milliseconds at 50 per tick, while region delays are
 * raised to at least 1 tick.
 */
package com.galravia.folia;

import com.galravia.Liba;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public final class PluginScheduler {
    /**
     * Evaluated once when the class is initialised; it never changes afterwards.
     */
    private static final boolean FOLIA = classExists("io.papermc.paper.threadedregions.RegionizedServer");
    /**
     * No-op handle, returned when Folia scheduling fails and also used as the placeholder for the
     * Bukkit timer handle.
     */
    private static final TaskHandle EMPTY_TASK = () -> {};

    private PluginScheduler() {
    }

    public static boolean isFolia() {
        return FOLIA;
    }

    public static TaskHandle runAsync(Runnable task) {
        if (FOLIA) {
            return runFoliaAsync(task);
        }

        BukkitTask bukkitTask = Bukkit.getScheduler().runTaskAsynchronously(plugin(), task);
        return bukkitTask::cancel;
    }

    /**
     * teleportAsync is found by reflection; any exception, including the method being absent,
     * falls back to a synchronous teleport.
     */
    public static void teleport(Entity entity, Location loc) {
        try {
            Method teleportAsyncMethod = entity.getClass().getMethod("teleportAsync", Location.class);
            teleportAsyncMethod.invoke(entity, loc);
        } catch (Exception ignored) {
            entity.teleport(loc);
        }
    }


    public static TaskHandle runAsyncTimer(Runnable task, long initialDelayTicks, long periodTicks) {
        if (FOLIA) {
            return runFoliaAsyncTimer(task, initialDelayTicks, periodTicks);
        }

        BukkitTask bukkitTask = Bukkit.getScheduler().runTaskTimerAsynchronously(
                plugin(), task, initialDelayTicks, periodTicks
        );
        return bukkitTask::cancel;
    }

    public static TaskHandle runAtLocation(Location location, Runnable task) {
        if (FOLIA) {
            return runFoliaRegion(location, task);
        }

        // The task runs on the main thread at a later tick, whatever location was passed.
        BukkitTask bukkitTask = Bukkit.getScheduler().runTask(plugin(), task);
        return bukkitTask::cancel;
    }

    public static TaskHandle runAtLocationLater(Location location, Runnable task, long delayTicks) {
        if (FOLIA) {
            return runFoliaRegionLater(location, task, delayTicks);
        }

        BukkitTask bukkitTask = Bukkit.getScheduler().runTaskLater(plugin(), task, delayTicks);
        return bukkitTask::cancel;
    }

    public static TaskHandle runAtLocationTimer(
            Location location, Consumer<TaskHandle> task, long initialDelayTicks, long periodTicks
    ) {
        if (FOLIA) {
            return runFoliaRegionTimer(location, task, initialDelayTicks, periodTicks);
        }

        // runTaskTimer returns before the handle is set, so a run that happens before the set
        // receives EMPTY_TASK and its cancel does nothing.
        AtomicReference<TaskHandle> handle = new AtomicReference<>(EMPTY_TASK);
        BukkitTask bukkitTask = Bukkit.getScheduler().runTaskTimer(
                plugin(), () -> task.accept(handle.get()), initialDelayTicks, periodTicks
        );
        handle.set(bukkitTask::cancel);
        // The caller gets the same cancel that every run of the task receives.
        return handle.get();
    }

    private static TaskHandle runFoliaAsync(Runnable task) {
        try {
            Object scheduler = Bukkit.class.getMethod("getAsyncScheduler").invoke(null);
            Object scheduledTask = scheduler.getClass()
                    .getMethod("runNow", Plugin.class, Consumer.class)
                    .invoke(scheduler, plugin(), (Consumer<Object>) ignored -> task.run());
            return new ReflectionTaskHandle(scheduledTask);
        } catch (ReflectiveOperationException | LinkageError ex) {
            logSchedulerFailure("async task", ex);
            return EMPTY_TASK;
        }
    }

    private static TaskHandle runFoliaAsyncTimer(Runnable task, long initialDelayTicks, long periodTicks) {
        try {
            Object scheduler = Bukkit.class.getMethod("getAsyncScheduler").invoke(null);
            Object scheduledTask = scheduler.getClass()
                    .getMethod("runAtFixedRate", Plugin.class, Consumer.class, long.class, long.class, TimeUnit.class)
                    .invoke(scheduler, plugin(),
                            (Consumer<Object>) ignored -> task.run(),
                            ticksToMillis(initialDelayTicks),
                            ticksToMillis(periodTicks),
                            TimeUnit.MILLISECONDS);
            return new ReflectionTaskHandle(scheduledTask);
        } catch (ReflectiveOperationException | LinkageError ex) {
            logSchedulerFailure("async timer", ex);
            return EMPTY_TASK;
        }
    }

    private static TaskHandle runFoliaRegion(Location location, Runnable task) {
        try {
            Object scheduler = Bukkit.class.getMethod("getRegionScheduler").invoke(null);
            Object scheduledTask = scheduler.getClass()
                    .getMethod("run", Plugin.class, Location.class, Consumer.class)
                    .invoke(scheduler, plugin(), location, (Consumer<Object>) ignored -> task.run());
            return new ReflectionTaskHandle(scheduledTask);
        } catch (ReflectiveOperationException | LinkageError ex) {
            logSchedulerFailure("region task", ex);
            return EMPTY_TASK;
        }
    }

    private static TaskHandle runFoliaRegionLater(Location location, Runnable task, long delayTicks) {
        try {
            Object scheduler = Bukkit.class.getMethod("getRegionScheduler").invoke(null);
            Object scheduledTask = scheduler.getClass()
                    .getMethod("runDelayed", Plugin.class, Location.class, Consumer.class, long.class)
                    .invoke(scheduler, plugin(), location,
                            (Consumer<Object>) ignored -> task.run(),
                            normalizeTicks(delayTicks));
            return new ReflectionTaskHandle(scheduledTask);
        } catch (ReflectiveOperationException | LinkageError ex) {
            logSchedulerFailure("delayed region task", ex);
            return EMPTY_TASK;
        }
    }

    private static TaskHandle runFoliaRegionTimer(
            Location location, Consumer<TaskHandle> task, long initialDelayTicks, long periodTicks
    ) {
        try {
            Object scheduler = Bukkit.class.getMethod("getRegionScheduler").invoke(null);
            Object scheduledTask = scheduler.getClass()
                    .getMethod("runAtFixedRate", Plugin.class, Location.class, Consumer.class, long.class, long.class)
                    .invoke(scheduler,
                            plugin(),
                            location,
                            (Consumer<Object>) nativeTask -> task.accept(new ReflectionTaskHandle(nativeTask)),
                            normalizeTicks(initialDelayTicks),
                            normalizeTicks(periodTicks));
            return new ReflectionTaskHandle(scheduledTask);
        } catch (ReflectiveOperationException | LinkageError ex) {
            logSchedulerFailure("region timer", ex);
            return EMPTY_TASK;
        }
    }

    private static long ticksToMillis(long ticks) {
        // For example 0 ticks gives 1 ms and 3 ticks give 150 ms.
        return Math.max(1L, ticks * 50L);
    }

    private static long normalizeTicks(long ticks) {
        return Math.max(1L, ticks);
    }

    private static Plugin plugin() {
        return Liba.getPlugin();
    }

    private static boolean classExists(String className) {
        try {
            // Loading the class also initialises it; only ClassNotFoundException counts as absent.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    private static void logSchedulerFailure(String taskType, Throwable throwable) {
        Liba.getPlugin().getLogger().log(Level.WARNING, "Could not schedule Folia " + taskType + ".", throwable);
    }

    private static final class ReflectionTaskHandle implements TaskHandle {
        private final Object scheduledTask;

        private ReflectionTaskHandle(Object scheduledTask) {
            this.scheduledTask = scheduledTask;
        }

        /**
         * A null native task is treated as already cancelled. cancel is looked up on Folia's
         * public ScheduledTask interface, since the task's own class need not be public.
         */
        @Override
        public void cancel() {
            if (scheduledTask == null)
                return;
            try {
                Method cancel = Class.forName("io.papermc.paper.threadedregions.scheduler.ScheduledTask").getMethod("cancel");
                cancel.invoke(scheduledTask);
            } catch (ReflectiveOperationException | LinkageError ignored) {
            }
        }
    }
}
