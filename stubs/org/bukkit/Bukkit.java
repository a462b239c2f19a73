// Stand-in for the Bukkit API and a Minecraft server with a console.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static final PluginManager pluginManager = new PluginManager();
    private static final Map<String, Player> online = new HashMap<>();
    private static final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private static final Scanner in = new Scanner(System.in);
    private static long tick;

    public static PluginManager getPluginManager() { return pluginManager; }

    public static Player getPlayer(UUID uuid) {
        return online.values().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    public static void runTaskLater(Runnable task, long delayTicks) { tasks.put(task, tick + delayTicks); }

    /**
     * Unlike the real class, runs a whole fake server: loads the main class named in plugin.yml,
     * enables it, then reads console words until stop or the end of input.
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        for (String command; in.hasNext() && !(command = in.next()).equals("stop"); ) {
            switch (command) {
                case "join" -> join(in.next());
                case "quit" -> online.remove(in.next());
                case "hit" -> report(new EntityDamageByEntityEvent(player(), player()));
                case "shoot" -> report(new ProjectileHitEvent(new Projectile(player()), player()));
                case "fall" -> report(new EntityDamageEvent(player()));
                case "wait" -> passTicks(in.nextLong() * 20);
            }
        }
        plugin.onDisable();
    }

    private static void join(String name) throws Exception {
        Player player = new Player(name, !new File("world/playerdata", name).mkdirs());
        online.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private static Player player() { return online.get(in.next()); }

    private static void report(Event event) throws Exception {
        System.out.println("cancelled: " + pluginManager.callEvent(event).isCancelled());
    }

    /**
     * Ticks pass only on wait, not on their own as on a real server.
     */
    private static void passTicks(long ticks) {
        for (long end = tick + ticks; tick < end; ) {
            tick++;
            for (Runnable task : new ArrayList<>(tasks.keySet())) {
                if (tasks.get(task) <= tick) {
                    tasks.remove(task);
                    task.run();
                }
            }
        }
    }
}
