// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
    /**
     * Damager and victim are any objects here, not Bukkit entities.
     */
    private final Object damager;

    public EntityDamageByEntityEvent(Object damager, Object entity) {
        super(entity);
        this.damager = damager;
    }

    public Object getDamager() { return damager; }
}
