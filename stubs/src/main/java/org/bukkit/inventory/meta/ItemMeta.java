// Stand-in of the Bukkit API (see README).
package org.bukkit.inventory.meta;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

public class ItemMeta {

	private String displayName;
	private List<String> lore;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean hasLore() {
		// An empty lore list counts as lore here, unlike Bukkit.
		return lore != null;
	}

	public List<String> getLore() {
		return lore;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	@Override
	public String toString() {
		return ChatColor.stripColor("\"" + displayName + "\" lore " + lore);
	}
}
