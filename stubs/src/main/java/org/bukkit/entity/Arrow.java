// Stand-in of the Bukkit API (see README).
package org.bukkit.entity;

public class Arrow extends Projectile {

	public int getKnockbackStrength() {
		return 0;
	}
}
