// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;

public record Player(String name, boolean hasPlayedBefore) {
    /**
     * Ids follow from the name alone, as on an offline-mode server.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }

    public boolean isOnline() { return Bukkit.getPlayer(getUniqueId()) == this; }

    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
