/*
 * Runs a task every server tick that gives flight behaviour to each arrow in all, chosen by the
 * arrow's string in type. Each behaviour plays particles, spawns dirt, pigs or extra arrows, or
 * steers the arrow. Arrows leave both collections once dead or on the ground. The split counter
 * limits how fast Splitting and Doom children are made.
 */
package eb.craterhater.scheduler;

import eb.craterhater.main.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

public class Scheduler {

	/**
	 * Every arrow here needs an entry in type, because each branch below calls
	 * type.get(arrow).equalsIgnoreCase.
	 */
	public ArrayList<Arrow> all = new ArrayList<Arrow>();
	public HashMap<Arrow,String> type = new HashMap<Arrow,String>();
	/**
	 * Goes up by 1 for each spawned child and down by 1 each tick, and splitting waits while it is
	 * 100 or more.
	 */
	int split = 0;
	
	public Scheduler(Main main) {

		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
				
			@Override
			public void run() {
				// Lets the splitting budget recover a little every tick
				if (split > 0) {
					split--;
				}
				// all.size() is read on each pass, so children appended during this tick are also
				// visited in this same tick.
				for (int i = 0; i < all.size(); i++) {
					
					Arrow arrow = all.get(i);
					
					if (!arrow.isDead() && !arrow.isOnGround()) {
						if (type.get(arrow).equalsIgnoreCase("Bouncy")) {
							arrow.getWorld().playEffect(arrow.getLocation(), Effect.WITCH_MAGIC, 1);
						}
						
						if (type.get(arrow).equalsIgnoreCase("Explosive")) {
							arrow.getWorld().playEffect(arrow.getLocation(), Effect.FLAME, 1);
						}
						
						if (type.get(arrow).equalsIgnoreCase("Earth")) {
							byte blockData = 0;
							// After 10 ticks, throws five dirt blocks each tick, with horizontal
							// speed in [-1, 1) and upward speed in [0, 1).
							if (arrow.getTicksLived() > 10) {
								for (int j = 0; j < 5; j++) {
									FallingBlock fb = arrow.getWorld().spawnFallingBlock(arrow.getLocation(), Material.DIRT, blockData);
									fb.setVelocity(new Vector(randomBetween(-1,1),randomBetween(0,1),randomBetween(-1,1)));
								}
							}
						}
						
						if (type.get(arrow).equalsIgnoreCase("Pig")) {
							if (arrow.getPassenger() == null) {
								Entity entity = arrow.getWorld().spawnEntity(arrow.getLocation(), EntityType.PIG);
								entity.setVelocity(arrow.getVelocity());
								arrow.remove();
							}
						}
						
						if (type.get(arrow).equalsIgnoreCase("Homing")) {
							arrow.getWorld().playEffect(arrow.getLocation(), Effect.COLOURED_DUST, 1);
							Entity nearest = null;
							for (Entity entity : arrow.getNearbyEntities(25, 25, 25)) {
								// Keeps the closest living entity in a 25-block box around the
								// arrow, skipping the arrow's own shooter.
								if (entity instanceof LivingEntity && !entity.equals(arrow.getShooter())) {
									if (nearest == null || entity.getLocation().distance(arrow.getLocation()) < nearest.getLocation().distance(arrow.getLocation())) {
										nearest = entity;
									}
								}
							}
							if (nearest != null) {
								if (arrow.getTicksLived() > 10) {
									Vector v = nearest.getLocation().toVector().subtract(arrow.getLocation().toVector());
									// Normalizing gives a speed of 1 block per tick toward the
									// target, and the arrow re-aims on every tick after tick 10.
									arrow.setVelocity(v.normalize());
								}
							}
						}

						if (type.get(arrow).equalsIgnoreCase("Splitting")) {
							arrow.getWorld().playEffect(arrow.getLocation(), Effect.CRIT, 1);
							if (arrow.getTicksLived() > 15) {
								// One split spawns two children and adds 2 to the counter. A new
								// child has few ticks lived, so it cannot split again until it
								// passes 15.
								if (split < 100) {
									for (int j = 0 ; j < 2 ; j++) {
										Vector v = arrow.getVelocity();
										Arrow newArrow = arrow.getWorld().spawnArrow(arrow.getLocation(), v.add(new Vector(randomBetween(-0.2,0.2), 0 ,randomBetween(-0.2,0.2))), 
												arrow.getMaxFireTicks(), arrow.getKnockbackStrength());
										type.put(newArrow, "Splitting");
										all.add(newArrow);
										split++;
									}
									arrow.remove();
								}
							}
						}
						
						if (type.get(arrow).equalsIgnoreCase("Shotgun")) {
							if (arrow.getTicksLived() == 2) {
								// Fires only at tick 2. The five extra arrows are not added to
								// all, so this task never tracks them.
								for (int j = 0 ; j < 5 ; j++) {
									arrow.getWorld().spawnArrow(arrow.getLocation(), arrow.getVelocity().clone().add(new Vector(randomBetween(-0.4,0.4),randomBetween(-0.4,0.4),randomBetween(-0.4,0.4))),
											1, 1.0F);
								}
							}
						}
						
						if (type.get(arrow).equalsIgnoreCase("Doom")) {
							arrow.getWorld().playEffect(arrow.getLocation(), Effect.CRIT, 1);
							if (arrow.getTicksLived() > 15) {
								if (split < 100) {
									for (int j = 0 ; j < 2 ; j++) {
										Vector v = arrow.getVelocity();
										Arrow newArrow = arrow.getWorld().spawnArrow(arrow.getLocation(), v.add(new Vector(randomBetween(-0.2,0.2), 0 ,randomBetween(-0.2,0.2))), 
												arrow.getMaxFireTicks(), arrow.getKnockbackStrength());
										type.put(newArrow, "Doom");
										all.add(newArrow);
										split++;
									}
									arrow.remove();
								}
							}
						}
						
					} else {
						// An arrow removed in a branch above is dead on a later tick and is
						// cleaned up here. i-- stops the next arrow being skipped after the list
						// shifts.
						arrow.remove();
						all.remove(arrow);
						type.remove(arrow);
						i--;
					}
				}
			}
		}, 0L, 1L);
	}
	
	public double randomBetween(double start, double end) {
		double random = new Random().nextDouble();
		// Uniform in [start, end); e.g. randomBetween(-0.2, 0.2) with random 0.75 gives
		// -0.2 + 0.75 * 0.4 = 0.1.
		return start + (random * (end-start));
	}
	
}
