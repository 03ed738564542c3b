// Stand-in of the Bukkit API (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

/**
 * Flat ground: every block below y = 64 is DIRT and AIR is above, unless set.
 */
public class World {

	public final List<Entity> entities = new ArrayList<>();
	public final Map<Block, Material> types = new HashMap<>();
	public final Map<Block, Byte> data = new HashMap<>();
	private int lastId;

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	<E extends Entity> E add(E entity, EntityType type, Location location, Vector velocity) {
		entity.world = this;
		entity.type = type;
		entity.location = location.clone();
		entity.velocity = velocity;
		entity.id = ++lastId;
		entities.add(entity);
		Bukkit.getServer().report("spawn " + entity + " at " + location + " velocity " + velocity);
		return entity;
	}

	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = type == EntityType.ARROW ? new Arrow() : type == EntityType.FALLING_BLOCK ? new FallingBlock() : new LivingEntity();
		return add(entity, type, location, new Vector(0, 0, 0));
	}

	public Arrow spawnArrow(Location location, Vector direction, float speed, float spread) {
		Random r = new Random();
		Vector scatter = new Vector(r.nextGaussian(), r.nextGaussian(), r.nextGaussian()).multiply(0.0075 * spread);
		return add(new Arrow(), EntityType.ARROW, location, direction.clone().normalize().add(scatter).multiply(speed));
	}

	public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
		// Material and data are ignored and the block starts still, while Bukkit's falling block
		// takes them on.
		return add(new FallingBlock(), EntityType.FALLING_BLOCK, location, new Vector(0, 0, 0));
	}

	public boolean createExplosion(Location location, float power, boolean setFire) {
		// Only reports the explosion and never breaks blocks or sets fire, as Bukkit's explosion
		// would.
		Bukkit.getServer().report("explosion at " + location + " power " + power + " fire " + setFire);
		return true;
	}

	public void playEffect(Location location, Effect effect, int data) {
		Bukkit.getServer().report("effect " + effect + " at " + location);
	}
}
