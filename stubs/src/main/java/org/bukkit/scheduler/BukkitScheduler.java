package org.bukkit.scheduler;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's scheduler: one main thread runs commands, events and tasks; delays and
 * periods count in ticks of 50 ms.
 */
public class BukkitScheduler {
    private static final long TICK = 50;
    private final ScheduledThreadPoolExecutor mainThread =
            new ScheduledThreadPoolExecutor(1, task -> new Thread(task, "Server thread"));
    private final AtomicInteger taskIds = new AtomicInteger();

    public BukkitScheduler() {
        // Tasks handed in after the server stopped are dropped, as Bukkit does.
        mainThread.setRejectedExecutionHandler(new ScheduledThreadPoolExecutor.DiscardPolicy());
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        mainThread.schedule(logged(task), delay * TICK, TimeUnit.MILLISECONDS);
        return taskIds.incrementAndGet();
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        mainThread.scheduleAtFixedRate(logged(task), delay * TICK, period * TICK, TimeUnit.MILLISECONDS);
        return taskIds.incrementAndGet();
    }

    /** Runs the task on the main thread and waits for it. */
    public void runOnMainThread(Runnable task) throws InterruptedException, ExecutionException {
        mainThread.submit(logged(task)).get();
    }

    /** Runs the delayed tasks still waiting, drops the repeating ones, and ends the main thread. */
    public void shutdown() throws InterruptedException {
        mainThread.shutdown();
        mainThread.awaitTermination(1, TimeUnit.MINUTES);
    }

    private static Runnable logged(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (RuntimeException | Error e) {
                Bukkit.getLogger().log(Level.SEVERE, "A task generated an exception", e);
            }
        };
    }
}
