/*
 * On enable, registers the bow listener with a new Scheduler and binds the "eb" command to a fresh
 * CommandHandler.
 */
package eb.craterhater.main;

import eb.craterhater.listeners.BowFireListener;
import eb.craterhater.scheduler.Scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {
        Bukkit.getPluginManager().registerEvents(new BowFireListener(new Scheduler(this), this), this);
        this.getCommand("eb").setExecutor(new CommandHandler());
	}
	
}
