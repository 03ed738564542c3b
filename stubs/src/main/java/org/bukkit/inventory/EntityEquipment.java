// Stand-in of the Bukkit API (see README).
package org.bukkit.inventory;

/**
 * Nine hotbar slots, of which one is held; an empty slot is null.
 */
public class EntityEquipment {

	public final ItemStack[] slots = new ItemStack[9];
	public int held;

	public ItemStack getItemInMainHand() {
		return slots[held];
	}
}
