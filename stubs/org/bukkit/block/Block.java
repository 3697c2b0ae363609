// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private final String[] lines = {"", "", "", ""};
	int waterLevel;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/** A cauldron set anew is empty. */
	public void setType(Material type) {
		this.type = type;
		waterLevel = 0;
	}

	/** A cauldron's water, 0 to 3. */
	public void setWaterLevel(int waterLevel) {
		this.waterLevel = waterLevel;
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	String getLine(int index) {
		return lines[index];
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.modX, y, z + face.modZ);
	}

	/**
	 * Sign reads live lines; Bukkit's states are snapshots.
	 */
	public BlockState getState() {
		return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
	}
}
