// Stand-in of the Bukkit API (see README).
package org.bukkit;

public enum Effect {
	CRIT, COLOURED_DUST, FLAME, WITCH_MAGIC
}
