// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Consumer<Event>> handlers = new ArrayList<>();

	/** Registers each @EventHandler method of the listener for the events its parameter accepts. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Ignores EventHandler priority and ignoreCancelled; Bukkit orders handlers by priority.
		for (Method handler : listener.getClass().getMethods()) {
			if (handler.isAnnotationPresent(EventHandler.class)) {
				handlers.add(event -> {
					if (handler.getParameterTypes()[0].isInstance(event)) {
						try {
							handler.invoke(listener, event);
						} catch (InvocationTargetException e) {
							System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + handler);
							e.getCause().printStackTrace(System.out);
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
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
