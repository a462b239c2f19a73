// Stand-in for the Bukkit API.
package org.bukkit.entity;

public record Projectile(Object shooter) {
    public Object getShooter() { return shooter; }
}
