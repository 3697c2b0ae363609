// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.potion;

public enum PotionEffectType {
	INVISIBILITY, NIGHT_VISION, POISON
}
