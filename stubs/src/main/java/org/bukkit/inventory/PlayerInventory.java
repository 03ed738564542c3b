// Stand-in of the Bukkit API (see README).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;

public class PlayerInventory extends EntityEquipment {

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			// Never merges stacks and uses nine slots, while Bukkit merges similar stacks and
			// fills the whole inventory.
			int slot = Arrays.asList(slots).indexOf(null);
			if (slot < 0) {
				left.put(i, items[i]);
				continue;
			}
			slots[slot] = items[i];
			Bukkit.getServer().report("item to Steve in slot " + slot + ": " + items[i]);
		}
		return left;
	}
}
