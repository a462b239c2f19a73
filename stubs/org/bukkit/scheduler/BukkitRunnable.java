// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Ignores plugin and returns no task, unlike Bukkit.
     */
    public void runTaskLater(Object plugin, long delayTicks) {
        org.bukkit.Bukkit.runTaskLater(this, delayTicks);
    }
}
