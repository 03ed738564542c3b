// Stand-in of the Bukkit API (see README).
package org.bukkit.plugin;

public interface Plugin {
}
