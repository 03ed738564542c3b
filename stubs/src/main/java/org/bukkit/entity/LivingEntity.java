// Stand-in of the Bukkit API (see README).
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.projectiles.ProjectileSource;

public class LivingEntity extends Entity implements ProjectileSource {

	/**
	 * Every living entity here holds a player inventory, unlike Bukkit.
	 */
	final PlayerInventory inventory = new PlayerInventory();

	public EntityEquipment getEquipment() {
		return inventory;
	}
}
