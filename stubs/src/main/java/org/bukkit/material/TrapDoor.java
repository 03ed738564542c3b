// Stand-in of the Bukkit API (see README).
package org.bukkit.material;

import org.bukkit.Material;

public class TrapDoor {

	private final byte data;

	public TrapDoor(Material type, byte data) {
		this.data = data;
	}

	public boolean isOpen() {
		return (data & 4) != 0;
	}
}
