// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

/**
 * Unlike Bukkit's, has no hit block.
 */
public class ProjectileHitEvent extends org.bukkit.event.Event {
    private final Projectile projectile;
    private final Object hitEntity;

    public ProjectileHitEvent(Projectile projectile, Object hitEntity) {
        this.projectile = projectile;
        this.hitEntity = hitEntity;
    }

    public Projectile getEntity() { return projectile; }

    public Object getHitEntity() { return hitEntity; }
}
