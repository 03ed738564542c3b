// Stand-in of the Bukkit API (see README).
package org.bukkit.entity;

public enum EntityType {
	ARROW, FALLING_BLOCK, PIG, PLAYER
}
