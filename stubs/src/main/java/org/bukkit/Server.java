// Stand-in of the Bukkit API (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

/**
 * The stand-in server: one world, one player (Steve), the plugin that plugin.yml names, and a
 * console. Every happening is printed on one line and kept in seen.
 */
public class Server {

	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	public final List<String> seen = new ArrayList<>();
	public final World world = new World();
	public final Player steve;
	public JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		@Override
		public boolean isOp() {
			return true;
		}

		@Override
		public void sendMessage(String message) {
			report("message to console: " + ChatColor.stripColor(message));
		}
	};

	public Server() {
		// Every new Server replaces the static one, whereas Bukkit.setServer throws once a server
		// is already set.
		Bukkit.server = this;
		steve = world.add(new Player(), EntityType.PLAYER, new Location(world, 0.5, 64, 0.5), new Vector(0, 0, 0));
	}

	public static void main(String[] args) throws Exception {
		Server server = start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				server.report("error: " + e);
			}
		}
	}

	/**
	 * Creates the main class that plugin.yml names, gives it its commands and enables it.
	 */
	public static Server start() throws ReflectiveOperationException {
		Server server = new Server();
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		server.plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
			server.plugin.commands.put((String) name, new PluginCommand((String) name));
		}
		server.plugin.onEnable();
		server.report("enabled " + yml.get("name") + " " + yml.get("version"));
		return server;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void report(String line) {
		seen.add(line);
		System.out.println(line);
	}

	/**
	 * Runs the due tasks, then every live entity ages and moves.
	 */
	public void tick() {
		scheduler.tick();
		for (Object entity : world.entities.toArray()) {
			((org.bukkit.entity.Entity) entity).tick();
		}
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		// Finds only a name as declared in plugin.yml, lowercased. Bukkit's command map also
		// resolves aliases and the commands of other plugins.
		PluginCommand command = plugin.getCommand(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private Location at(String[] w, int from) {
		return new Location(world, Double.parseDouble(w[from]), Double.parseDouble(w[from + 1]), Double.parseDouble(w[from + 2]));
	}

	/**
	 * One console line; see README.
	 */
	public void console(String line) {
		String[] w = line.trim().split(" +");
		if (line.startsWith("/")) {
			dispatch(steve, line.substring(1));
		} else if (w[0].equals("shoot")) {
			steve.shoot(at(w, 1).toVector());
		} else if (w[0].equals("hold")) {
			steve.getInventory().held = Integer.parseInt(w[1]);
		} else if (w[0].equals("tick")) {
			for (int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; n > 0; n--) {
				tick();
			}
		} else if (w[0].equals("summon")) {
			world.spawnEntity(at(w, 2), EntityType.valueOf(w[1]));
		} else if (w[0].equals("setblock")) {
			Block block = at(w, 1).getBlock();
			block.setType(Material.valueOf(w[4]));
			block.setData(w.length > 5 ? Byte.parseByte(w[5]) : 0);
			report("set " + block);
		} else if (w[0].matches("op|deop") && w.length > 1) {
			steve.op = w[1].equals("Steve") ? w[0].equals("op") : steve.op;
			report(w[0] + " " + w[1] + (w[1].equals("Steve") ? "" : ": no such player"));
		} else {
			dispatch(console, line);
		}
	}
}
