// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

/**
 * Unlike Bukkit's, carries no cause or damage amount.
 */
public class EntityDamageEvent extends org.bukkit.event.Event {
    private final Object entity;

    public EntityDamageEvent(Object entity) { this.entity = entity; }

    public Object getEntity() { return entity; }
}
