// Stand-in of the Bukkit API (see README).
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {

	private final World world;
	private final Vector position;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.position = new Vector(x, y, z);
	}

	public World getWorld() {
		return world;
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(position.getX()), (int) Math.floor(position.getY()), (int) Math.floor(position.getZ()));
	}

	public Vector toVector() {
		return position.clone();
	}

	public Location add(Vector v) {
		position.add(v);
		return this;
	}

	public double distance(Location o) {
		return toVector().subtract(o.position).length();
	}

	@Override
	public Location clone() {
		return new Location(world, position.getX(), position.getY(), position.getZ());
	}

	@Override
	public String toString() {
		// Gives only the coordinates, unlike Bukkit, whose Location text also names the world, yaw
		// and pitch.
		return position.toString();
	}
}
