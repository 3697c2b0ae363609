// Stand-in for Vault's economy interface, written for this project from its callers; not the real Vault.
package net.milkbowl.vault.economy;

public interface Economy {
	EconomyResponse withdrawPlayer(String playerName, double amount);
}
