package eb.craterhater.listeners;

import eb.craterhater.main.Main;
import eb.craterhater.scheduler.Scheduler;

import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.TrapDoor;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;

/**
 * Tags arrows shot from bows made by /eb get, then applies each tag's effect when the tagged arrow
 * lands. The tag travels in sch.type, keyed by the arrow entity.
 */
public class BowFireListener implements Listener {

	Scheduler sch;
	Main main;
	public BowFireListener(Scheduler sch, Main main) {
		this.sch = sch;
		this.main = main;
	}
	@EventHandler
	public void projectileLand(ProjectileHitEvent event) {
		if (event.getEntity() instanceof Arrow) {
			// Only arrows tagged at launch get an effect. Each tag must match the bow name used by
			// CommandHandler.
			if (sch.type.containsKey(event.getEntity())) {
				String t = sch.type.get(event.getEntity());
				if (t.equalsIgnoreCase("Explosive")) {
					event.getEntity().getWorld().createExplosion(event.getEntity().getLocation(), 2, true);
				}
				if (t.equalsIgnoreCase("Doom")) {
					event.getEntity().getWorld().createExplosion(event.getEntity().getLocation(), 1, true);
				}
				// The shooter is cast to Entity, so this relies on the arrow having been fired by
				// a living entity, which projectileLaunch requires before tagging.
				if (t.equalsIgnoreCase("Teleport")) {
					((Entity)event.getEntity().getShooter()).teleport(event.getEntity().getLocation());
				}
				if (t.equalsIgnoreCase("Bouncy")) {
					// BOUNCY ARROWS
					// Hit Effect
					
					// Collect the necessary arrow properties for post-bounce velocity calculations
					Entity projectile = event.getEntity();
					EntityType projectileType = event.getEntityType();
					ProjectileSource source = event.getEntity().getShooter();
					
					Vector arrowVelocity = projectile.getVelocity();
					double speed = arrowVelocity.length();
					
					// The bounce stops once speed falls under these floors. Each bounce keeps 0.6
					// of the speed, so a chain of bounces always ends.
					if (speed < 0.3 || (projectileType == EntityType.ARROW && speed < 0.5)) {  // don't duplicate stuff that's sitting on the floor
					return;
					}

					Location arrowLocation = projectile.getLocation();
					Block hitBlock = arrowLocation.getBlock();
					BlockFace blockFace = BlockFace.UP;  // default to an upward normal

					// Arrows can "stick" to some blocks, and some types of entity hits can also bypass some of the underlying code below, so let's catch that this way..
					if (isWoodenTrigger(hitBlock.getType())) {
						return;
					}

					// On flat or partial blocks the bounce keeps the default UP normal instead of
					// tracing the path.
					if (!isHollowUpDownType(hitBlock)) {  // Blocks where we don't check isUp/Down
					  // We have to use a BlockIterator to find the blockFace normal when hitting solid blocks
					  /*
					  The issue here is that our arrow trajectory tends to carry us through the blocks in between a hit. All axes are subject to this behavior
					  so we need to continue iterating out the trajectory a couple blocks if we find an air or liquid block. hasNext() fails at 3 iterations
					  of air or liquids blocks, so we'll start with a BlockIterator following 3 blocks out from our arrow.
					  */
					  BlockIterator blockIterator = new BlockIterator(arrowLocation.getWorld(), arrowLocation.toVector(), arrowVelocity, 0, 3);
					  Block previousBlock = hitBlock;
					  Block nextBlock = blockIterator.next();

					  // If we find a wooden trigger type block in our hit travel path, it can "catch" the arrow and we should let that occur.
					  if (isWoodenTrigger(nextBlock.getType())) {
						  return;
					  }

					  while (blockIterator.hasNext() && ((nextBlock.getType() == Material.AIR) || (nextBlock.isLiquid()) || (nextBlock.equals(hitBlock)))) {
						  previousBlock = nextBlock;
						  nextBlock = blockIterator.next();

						  // If we find a wooden trigger type block in our hit travel path, it can "catch" the arrow and we should let that occur.
						  if (isWoodenTrigger(nextBlock.getType())) {
							  return;
						  }
					  }

					  // This gives the face of the struck block that points back toward the last
					  // open block, which is the outward normal of the face hit. It is null when
					  // the two blocks are not adjacent, and then no bounce happens.
					  blockFace = nextBlock.getFace(previousBlock);  // We've either traveled 3 blocks of air / liquid, or hit a solid block
					}
					

					
					
					if (blockFace != null) {
						
					// SELF means the trace never left the starting block, so it falls back to
					// bouncing upward.
					if (blockFace == BlockFace.SELF) {
						blockFace = BlockFace.UP;
					}

					// If we find a wooden trigger type block in the location we intend to set a bounce velocity, it can "catch" the arrow and we should let that occur
					if (isWoodenTrigger(hitBlock.getRelative(blockFace).getType())) {
						return;
					}

					// This is the reflection v - 2(v·n)n. For example, v=(1,-2,0) on face UP
					// n=(0,1,0) gives dot -2, mirror (0,-4,0), and a result of (1,2,0).
					Vector mirrorDirection = new Vector(blockFace.getModX(), blockFace.getModY(), blockFace.getModZ());

					double dotProduct = arrowVelocity.dot(mirrorDirection);
					mirrorDirection = mirrorDirection.multiply(dotProduct).multiply(2.0);

					speed *= 0.6;

					// Create a new projectile of the same type with our post-bounce aspects, and set the vector

					Projectile spawned;
					if (projectileType == EntityType.ARROW) {
						// Vector.subtract changes arrowVelocity in place. The 4.0 spread adds
						// random scatter to the rebound.
						spawned = projectile.getWorld().spawnArrow(arrowLocation, arrowVelocity.subtract(mirrorDirection), (float) speed, 4.0f);
					} else {
						spawned = (Projectile) projectile.getWorld().spawnEntity(arrowLocation, projectile.getType());
						spawned.setVelocity(arrowVelocity.subtract(mirrorDirection).normalize().multiply(speed));
					}

					// Copy the arrow over
					spawned.setShooter(source);
					spawned.setFireTicks(projectile.getFireTicks());
					// The new arrow is tagged Bouncy again, so it keeps bouncing until it is too
					// slow.
					sch.all.add((Arrow) spawned);
					sch.type.put((Arrow) spawned, "Bouncy"); 

					
					
					// Remove the original entity after successfully bouncing
					projectile.remove();
				}
					
					
				}
				
				
				
				
			}
		}
	}
	
	/**
	 * True for thin or partial blocks, and for closed trapdoors, where the path trace is skipped.
	 */
	private boolean isHollowUpDownType(Block block) { 
		Material blockType = block.getType();

		// Blocks where we don't check isUp/Down
		if (isStep(blockType)) {  // we want steps to check isUp/Down, but double steps are actually full blocks
			return true;
		} else if ((blockType == Material.CARPET) || (blockType == Material.SNOW) || (blockType == Material.DIODE_BLOCK_OFF) ||
			(blockType == Material.DIODE_BLOCK_ON) || (blockType == Material.REDSTONE_COMPARATOR_OFF) ||
			(blockType == Material.REDSTONE_COMPARATOR_ON) || (blockType == Material.CAULDRON) || (blockType == Material.BED_BLOCK) ||
			(blockType == Material.DAYLIGHT_DETECTOR) || (blockType == Material.RAILS) || (blockType == Material.DETECTOR_RAIL) ||
			(blockType == Material.POWERED_RAIL) || (blockType == Material.ACTIVATOR_RAIL) || (blockType == Material.GOLD_PLATE) ||
			(blockType == Material.IRON_PLATE) || (blockType == Material.STONE_PLATE) || ((blockType == Material.TRAP_DOOR) &&
			!new TrapDoor(blockType, block.getData()).isOpen())) {  // only closed trapdoors count here
		return true;
		}

		return false;
	}

	private boolean isStep(Material blockType) {
		if ((blockType == Material.STEP) || (blockType == Material.WOOD_STEP)) {
			return true;
		}

		return false;
	}

	/**
	 * Wooden buttons and plates can be pressed by arrows, so a bounce is cancelled wherever one is
	 * in the way.
	 */
	private boolean isWoodenTrigger(Material blockType) {
		if ((blockType == Material.WOOD_BUTTON) || (blockType == Material.WOOD_PLATE)) {
			return true;
		}

		return false;
	}
	
	
	@EventHandler
	public void projectileLaunch(ProjectileLaunchEvent event) {
		if (event.getEntity() instanceof Arrow) {
			if (event.getEntity().getShooter() instanceof LivingEntity) {
				LivingEntity shooter = (LivingEntity)event.getEntity().getShooter();
				if (shooter.getEquipment().getItemInMainHand() != null) {
					ItemStack item = shooter.getEquipment().getItemInMainHand();
					if (item.hasItemMeta() && item.getItemMeta().hasLore() && !item.getItemMeta().getLore().isEmpty()) {
						// This first-line lore must equal the text written by CommandHandler.
						if (item.getItemMeta().getLore().get(0).equalsIgnoreCase(ChatColor.DARK_GRAY + "Epic Bow")) {
							Arrow arrow = (Arrow)event.getEntity();
							sch.all.add(arrow);
							// The tag comes from the display name. "§5§lBouncy Bow" becomes
							// "Bouncy Bow" after stripColor, then "Bouncy".
							sch.type.put(arrow, ChatColor.stripColor(item.getItemMeta().getDisplayName()).replace(" Bow", ""));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns a uniform value in [from, to). For example, randomBetween(2, 5) with a draw of 0.5
	 * gives 3.5.
	 */
	public double randomBetween(double from, double to) {
		return from + (new Random().nextDouble() * (to - from));
	}
	
}
