// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, GRASS, CAULDRON, SIGN_POST, WALL_SIGN,
	WOOD_HOE, STONE_HOE, IRON_HOE, GOLD_HOE, DIAMOND_HOE
}
