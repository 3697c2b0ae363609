// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
	private final T provider;

	RegisteredServiceProvider(T provider) {
		this.provider = provider;
	}

	public T getProvider() {
		return provider;
	}
}
