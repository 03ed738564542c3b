// Stand-in of the Bukkit API (see README).
package org.bukkit.entity;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/**
 * Steve, the stand-in server's one player.
 */
public class Player extends LivingEntity implements CommandSender {

	public boolean op = true;

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().report("message to Steve: " + ChatColor.stripColor(message));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Shoots the held bow: an arrow from his eyes at 3 blocks a tick, then the launch event.
	 */
	public void shoot(Vector direction) {
		ItemStack item = inventory.getItemInMainHand();
		if (item == null || item.getType() != Material.BOW) {
			Bukkit.getServer().report("Steve holds no bow");
			return;
		}
		Arrow arrow = world.spawnArrow(getLocation().add(new Vector(0, 1.62, 0)), direction, 3, 0);
		arrow.setShooter(this);
		Bukkit.getPluginManager().callEvent(new ProjectileLaunchEvent(arrow));
	}
}
