// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.potion;

/** Only the type is kept: nothing here reads duration or amplifier. */
public class PotionEffect {
	private final PotionEffectType type;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
	}

	public PotionEffectType getType() {
		return type;
	}
}
