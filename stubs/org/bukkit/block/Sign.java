// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.block;

public class Sign extends BlockState {
	Sign(Block block) {
		super(block);
	}

	public String getLine(int index) {
		return block.getLine(index);
	}
}
