/*
 * Gives each player joining for the first time 60 seconds of protection from damage. Expiry times
 * live in a UUID-keyed map that is written to the plugin config under "protectedPlayers", so
 * protection survives a restart. A delayed task per player removes the entry, tells the player and
 * saves again. The event handlers only check whether a UUID is in the map, never the stored time.
 */
package org.ixrirel.sentinelSpawn;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class SentinelSpawn extends JavaPlugin implements Listener {

    /**
     * Holds absolute expiry times in epoch milliseconds; entries leave the map only through the
     * scheduled removal task.
     */
    private Map<UUID, Long> protectedPlayers = new HashMap<>();
    /**
     * 60,000 ms is 60 seconds, matching the 1200-tick delay used on join.
     */
    private final long PROTECTION_DURATION_MS = 60000;

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        saveDefaultConfig();
        // Runs after saveDefaultConfig so that getConfig reads the file on disk.
        loadProtectedPlayers();
    }

    @Override
    public void onDisable() {
        saveProtectedPlayers();
    }

    private void loadProtectedPlayers() {
        FileConfiguration config = getConfig();
        if (config.contains("protectedPlayers")) {
            // getKeys(false) returns only direct children, so each key should be a UUID string.
            for (String key : config.getConfigurationSection("protectedPlayers").getKeys(false)) {
                try {
                    UUID uuid = UUID.fromString(key);
                    long expirationTime = config.getLong("protectedPlayers." + key);
                    // For example, an expiry 30,000 ms from now leaves remainingTime = 30000.
                    long remainingTime = expirationTime - System.currentTimeMillis();

                    // Entries already past expiry are skipped, and the next save drops them
                    // because it rewrites the whole section.
                    if (remainingTime > 0) {
                        protectedPlayers.put(uuid, expirationTime);
                        // At 50 ms per tick, 30,000 ms gives 600 ticks; integer division drops any
                        // leftover under one tick.
                        long remainingTicks = remainingTime / 50;
                        scheduleProtectionRemoval(uuid, remainingTicks);
                    }
                } catch (IllegalArgumentException e) {
                    getLogger().warning("Invalid UUID found in config: " + key);
                }
            }
        }
    }

    private void saveProtectedPlayers() {
        FileConfiguration config = getConfig();
        // Clears the section first so that removed players do not remain in the file.
        config.set("protectedPlayers", null);
        for (Map.Entry<UUID, Long> entry : protectedPlayers.entrySet()) {
            config.set("protectedPlayers." + entry.getKey(), entry.getValue());
        }
        saveConfig();
    }

    private void scheduleProtectionRemoval(UUID uuid, long delayTicks) {
        new BukkitRunnable() {
            @Override
            public void run() {
                protectedPlayers.remove(uuid);
                Player player = Bukkit.getPlayer(uuid);
                if (player != null && player.isOnline()) {
                    player.sendMessage("PvP protection has expired. PvP is now enabled.");
                }
                // Saves straight away so that a restart does not bring the removed entry back.
                saveProtectedPlayers();
            }
        }.runTaskLater(this, delayTicks);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Only a first-ever join qualifies, so returning players are never protected this way.
        if (!player.hasPlayedBefore()) {
            UUID playerId = player.getUniqueId();
            // Prevents a second timer for a player who already has an entry, for example one
            // reloaded from config.
            if (!protectedPlayers.containsKey(playerId)) {
                long expirationTime = System.currentTimeMillis() + PROTECTION_DURATION_MS;
                protectedPlayers.put(playerId, expirationTime);
                player.sendMessage("PvP is disabled for 60 seconds.");
                long delayTicks = 60 * 20;  // 60 seconds * 20 ticks per second
                scheduleProtectionRemoval(playerId, delayTicks);
                saveProtectedPlayers();
            }
        }
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
            Player damager = (Player) event.getDamager();
            Player target = (Player) event.getEntity();

            UUID damagerId = damager.getUniqueId();
            UUID targetId = target.getUniqueId();

            // Protection works both ways: a protected player also cannot attack others.
            if (protectedPlayers.containsKey(targetId) || protectedPlayers.containsKey(damagerId)) {
                event.setCancelled(true);
                damager.sendMessage("You cannot attack this player, one of you has PvP protection.");
            }
        }
    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {
        if (event.getHitEntity() instanceof Player) {
            Player target = (Player) event.getHitEntity();
            Projectile projectile = event.getEntity();

            if (projectile.getShooter() instanceof Player) {
                Player shooter = (Player) projectile.getShooter();
                UUID shooterId = shooter.getUniqueId();
                UUID targetId = target.getUniqueId();

                // This covers projectile hits, which are checked separately from melee damage.
                if (protectedPlayers.containsKey(targetId) || protectedPlayers.containsKey(shooterId)) {
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player target = (Player) event.getEntity();
            UUID targetId = target.getUniqueId();
            // Cancels damage from any cause, not only from players, while the player is protected.
            if (protectedPlayers.containsKey(targetId)) {
                event.setCancelled(true);
            }
        }
    }
}
