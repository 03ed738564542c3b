// Stand-in of the Bukkit API (see README).
package org.bukkit.entity;

public class FallingBlock extends Entity {
}
