// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.material;

public class Cauldron {
	private final int waterLevel;

	public Cauldron(int waterLevel) {
		this.waterLevel = waterLevel;
	}

	public boolean isFull() {
		return waterLevel >= 3;
	}
}
