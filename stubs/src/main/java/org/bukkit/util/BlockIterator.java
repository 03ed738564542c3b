// Stand-in of the Bukkit API (see README).
package org.bukkit.util;

import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Each block the ray passes through from the start block, each sharing a face with the one before.
 */
public class BlockIterator {

	private final World world;
	private final int[] block = new int[3];
	private final int[] step = new int[3];
	private final double[] nextEdge = new double[3];
	private final double[] perBlock = new double[3];
	private final int maxDistance;
	private boolean started;

	public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
		this.world = world;
		this.maxDistance = maxDistance;
		double[] s = {start.getX(), start.getY() + yOffset, start.getZ()};
		Vector n = direction.clone().normalize();
		double[] d = {n.getX(), n.getY(), n.getZ()};
		for (int i = 0; i < 3; i++) {
			block[i] = (int) Math.floor(s[i]);
			step[i] = d[i] > 0 ? 1 : -1;
			perBlock[i] = Math.abs(1 / d[i]);
			nextEdge[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : (d[i] > 0 ? block[i] + 1 - s[i] : s[i] - block[i]) * perBlock[i];
		}
	}

	private int nearestAxis() {
		return nextEdge[0] <= nextEdge[1] && nextEdge[0] <= nextEdge[2] ? 0 : nextEdge[1] <= nextEdge[2] ? 1 : 2;
	}

	public boolean hasNext() {
		// A maxDistance of 0 stops after the start block here, while Bukkit treats 0 as no limit.
		return !started || nextEdge[nearestAxis()] <= maxDistance;
	}

	public Block next() {
		// There is no end check here, while Bukkit's next throws NoSuchElementException past the
		// end.
		if (started) {
			int i = nearestAxis();
			block[i] += step[i];
			nextEdge[i] += perBlock[i];
		}
		started = true;
		return world.getBlockAt(block[0], block[1], block[2]);
	}
}
