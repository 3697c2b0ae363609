// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.Cauldron;

public class BlockState {
	final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	/** A cauldron's data is a Cauldron; other blocks have none here. */
	public Object getData() {
		return block.getType() == Material.CAULDRON ? new Cauldron(block.waterLevel) : null;
	}
}
