// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.block;

/** The offsets that the plugin's callers imply: NORTH x-1, SOUTH x+1, EAST z-1, WEST z+1. */
public enum BlockFace {
	NORTH(-1, 0), SOUTH(1, 0), EAST(0, -1), WEST(0, 1);

	final int modX, modZ;

	BlockFace(int modX, int modZ) {
		this.modX = modX;
		this.modZ = modZ;
	}
}
