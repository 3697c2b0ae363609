// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.block;

/** The four sides in the game's axes: north is z-1, south z+1, east x+1, west x-1. */
public enum BlockFace {
	NORTH(0, -1), SOUTH(0, 1), EAST(1, 0), WEST(-1, 0);

	final int modX, modZ;

	BlockFace(int modX, int modZ) {
		this.modX = modX;
		this.modZ = modZ;
	}
}
