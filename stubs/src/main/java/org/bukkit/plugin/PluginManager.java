// Stand-in of the Bukkit API (see README).
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final List<Consumer<Event>> handlers = new ArrayList<>();

	/**
	 * Each @EventHandler method is called with the events of its parameter's type.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(event -> {
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							// A handler's exception escapes callEvent and skips later handlers,
							// while Bukkit logs it and goes on.
							throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
						}
					}
				});
			}
		}
	}

	public void callEvent(Event event) {
		for (Consumer<Event> handler : handlers) {
			handler.accept(event);
		}
	}
}
