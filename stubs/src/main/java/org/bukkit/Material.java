// Stand-in of the Bukkit API (see README).
package org.bukkit;

public enum Material {
	AIR, DIRT, STONE, WATER, LAVA, BOW,
	// Lower than a full block: these stop an entity only in their lower half.
	CARPET(true), SNOW(true), DIODE_BLOCK_OFF(true), DIODE_BLOCK_ON(true), REDSTONE_COMPARATOR_OFF(true),
	REDSTONE_COMPARATOR_ON(true), CAULDRON(true), BED_BLOCK(true), DAYLIGHT_DETECTOR(true), RAILS(true),
	DETECTOR_RAIL(true), POWERED_RAIL(true), ACTIVATOR_RAIL(true), GOLD_PLATE(true), IRON_PLATE(true),
	STONE_PLATE(true), TRAP_DOOR(true), STEP(true), WOOD_STEP(true), WOOD_BUTTON(true), WOOD_PLATE(true);

	public final boolean low;

	Material() {
		this(false);
	}

	Material(boolean low) {
		this.low = low;
	}
}
