// Stand-in of the Bukkit API (see README).
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getY() {
		return y;
	}

	public Material getType() {
		return world.types.getOrDefault(this, y < 64 ? Material.DIRT : Material.AIR);
	}

	public void setType(Material type) {
		world.types.put(this, type);
	}

	public byte getData() {
		return world.data.getOrDefault(this, (byte) 0);
	}

	public void setData(byte data) {
		world.data.put(this, data);
	}

	public boolean isLiquid() {
		return getType() == Material.WATER || getType() == Material.LAVA;
	}

	public Block getRelative(BlockFace face) {
		return new Block(world, x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	/**
	 * The face whose offset leads from this block to block: SELF for itself, null if not adjacent.
	 */
	public BlockFace getFace(Block block) {
		for (BlockFace face : BlockFace.values()) {
			if (getRelative(face).equals(block)) {
				return face;
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		// Compares coordinates only, while Bukkit's blocks are equal only within the same world.
		return o instanceof Block && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(x, y, z);
	}

	@Override
	public String toString() {
		// Bukkit's own block text differs from this type-and-coordinates form.
		return getType() + " at " + x + " " + y + " " + z;
	}
}
