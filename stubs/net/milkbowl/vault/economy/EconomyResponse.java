// Stand-in for Vault's economy answer, written for this project from its callers; not the real Vault.
package net.milkbowl.vault.economy;

/** Whether a withdrawal went through. */
public class EconomyResponse {
	private final boolean success;

	public EconomyResponse(boolean success) {
		this.success = success;
	}

	public boolean transactionSuccess() {
		return success;
	}
}
