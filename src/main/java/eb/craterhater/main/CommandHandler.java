/*
 * Handles the "eb" command for operator players. With no arguments it prints a help banner; with
 * "types" or a bare "get" it lists the bow type names; with "get <type>" it gives a bow whose
 * display name and first lore line mark it as special. The types list is the single source for
 * both listing and lookup. The lore text set here must match what the launch listener compares,
 * since that listener reads the arrow type back from the display name.
 */
package eb.craterhater.main;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CommandHandler implements CommandExecutor {

	/**
	 * Entry order sets the numbers shown by list, and the names are matched case-insensitively
	 * against the "get" argument.
	 */
	public ArrayList<String> types = new ArrayList<>();
	
	
	
	public CommandHandler() {
		types.add("Bouncy");
		types.add("Splitting");
		types.add("Explosive");
		types.add("Doom");
		types.add("Homing");
		types.add("Pig");
		types.add("Earth");
		types.add("Shotgun");
		types.add("Teleport");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (sender instanceof Player) {
			if (sender.isOp()) {
				if (sender instanceof Player) {
					Player p = (Player)sender;
					if (cmd.getName().equalsIgnoreCase("eb")) {
						if (args.length == 0) {
							// Sends 100 blank lines before the banner so earlier chat lines scroll
							// away from the visible area.
							for (int i=0; i < 100; i++) {
								p.sendMessage(" ");
							}
							p.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "" + ChatColor.STRIKETHROUGH + "\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e");
							p.sendMessage(" ");
							p.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "#1.0: " + ChatColor.RESET + ChatColor.GRAY + "/eb " + ChatColor.BOLD + "get <type>");
							p.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "#1.1: " + ChatColor.RESET + ChatColor.GRAY + "/eb " + ChatColor.BOLD + "types");
							p.sendMessage(" ");
							p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.ITALIC + "Epic Bows V 1.0.0 by QuiverMaker");
							p.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "" + ChatColor.STRIKETHROUGH + "\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e");
						}
						// A bare "get" with no type falls through to the list, so the player sees
						// the valid names instead of nothing.
						if (args.length == 1) { 
							if (args[0].equalsIgnoreCase("types")) {
								list(p);
							}
							if (args[0].equalsIgnoreCase("get")) {
								list(p);
							}
						}
						if (args.length == 2) {
							if (args[0].equalsIgnoreCase("get")) {
								// matchingWord keeps the list's own casing rather than the typed
								// argument, so "bOuNcY" yields "Bouncy"; if several entries
								// matched, the last one would win.
								String matchingWord = null;
								boolean found = false;
								for (String s : types) {
									if (s.equalsIgnoreCase(args[1])) {
										found = true;
										matchingWord = s;
									}
								}
								if (found) {
									ItemStack item = new ItemStack(Material.BOW, 1);
									ItemMeta meta = item.getItemMeta();
									// Example: "Bouncy" gives "Bouncy Bow" with colour codes, and
									// the launch listener strips the colours and " Bow" to get
									// "Bouncy" back as the arrow type.
									meta.setDisplayName(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + matchingWord + " Bow");
									ArrayList<String> lore = new ArrayList<>();
									// Must stay equal, ignoring case, to the string the launch
									// listener compares against the held item's first lore line,
									// or arrows from this bow get no type.
									lore.add(ChatColor.DARK_GRAY + "Epic Bow");
									meta.setLore(lore);
									item.setItemMeta(meta);
									p.getInventory().addItem(item);
									p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Success!");
								} else {
									p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "That type doesn't exist!");
								}
							}
						}
					}
					return true;
				}
			}
		}
		// Returning true on every path means Bukkit never shows the command's usage text, even for
		// non-players, non-operators or unknown arguments.
		return true;
	}
	public void list(Player p) {
		p.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "" + ChatColor.STRIKETHROUGH + "\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e");
		p.sendMessage(" ");
		
		// ID is incremented before each message, so the first type is shown as "#1".
		int ID = 0;
		for (String s : types) {
			ID++;
			p.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "#" + ID + ": " + ChatColor.RESET + ChatColor.GRAY + ChatColor.BOLD + s);
		}
		p.sendMessage(" ");
		p.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "" + ChatColor.STRIKETHROUGH + "\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e\u039e");
	}

}
