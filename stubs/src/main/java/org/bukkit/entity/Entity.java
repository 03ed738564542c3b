// Stand-in of the Bukkit API (see README).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.util.Vector;

/**
 * World.add sets the fields when the entity is spawned.
 */
public class Entity {

	public World world;
	public EntityType type;
	public Location location;
	public Vector velocity;
	public int id;
	private int ticksLived;
	private int fireTicks;
	private boolean dead;
	private boolean onGround;

	public World getWorld() {
		return world;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location.clone();
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
		Bukkit.getServer().report("velocity of " + this + " set to " + velocity);
	}

	public int getTicksLived() {
		return ticksLived;
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isOnGround() {
		return onGround;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int fireTicks) {
		this.fireTicks = fireTicks;
	}

	public int getMaxFireTicks() {
		return 1;
	}

	// Nothing rides anything in the stand-in.
	public Entity getPassenger() {
		return null;
	}

	public boolean teleport(Location to) {
		location = to.clone();
		onGround = false;
		Bukkit.getServer().report("teleport " + this + " to " + to);
		return true;
	}

	public void remove() {
		if (!dead) {
			dead = true;
			world.entities.remove(this);
			Bukkit.getServer().report("remove " + this);
		}
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Entity other : world.entities) {
			Vector d = other.location.toVector().subtract(location.toVector());
			// Compares positions only, while Bukkit tests bounding boxes grown by x, y and z.
			if (other != this && Math.abs(d.getX()) <= x && Math.abs(d.getY()) <= y && Math.abs(d.getZ()) <= z) {
				near.add(other);
			}
		}
		return near;
	}

	/**
	 * Ages, and moves in small steps with gravity until a block stops it; an arrow then hits that block.
	 */
	public void tick() {
		ticksLived++;
		int steps = (int) Math.ceil(velocity.length() / 0.1);
		for (int i = 0; i < steps && !onGround; i++) {
			Location to = getLocation().add(velocity.clone().multiply(1.0 / steps));
			Block block = to.getBlock();
			Material m = block.getType();
			if (m != Material.AIR && !block.isLiquid() && (!m.low || to.toVector().getY() - block.getY() < 0.5)) {
				onGround = true;
				if (this instanceof Projectile) {
					Bukkit.getServer().report("hit " + this + " on " + block);
					// Fired only for blocks here, while Bukkit also fires it when a projectile
					// hits an entity.
					Bukkit.getPluginManager().callEvent(new ProjectileHitEvent((Projectile) this));
				}
				return;
			}
			location = to;
		}
		if (!onGround) {
			velocity.subtract(new Vector(0, 0.05, 0));
		}
	}

	@Override
	public String toString() {
		return type + " #" + id;
	}
}
