// Stand-in of the Bukkit API (see README).
package org.bukkit.projectiles;

public interface ProjectileSource {
}
