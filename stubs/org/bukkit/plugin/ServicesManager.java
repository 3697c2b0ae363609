// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<>();

	public <T> void register(Class<T> service, T provider) {
		// Replaces any earlier provider, unlike Bukkit, which keeps all.
		providers.put(service, new RegisteredServiceProvider<>(provider));
	}

	/** The provider registered for the service, or null. */
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) providers.get(service);
	}
}
