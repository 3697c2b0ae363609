// Stand-in for an economy plugin that Vault would hand on, written for this project; not a real one.
package example;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

/** A balance per player name, starting at 0; a withdrawal takes the amount off it only if it is there. */
public class BalanceEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	@Override
	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		if (getBalance(playerName) < amount) {
			return new EconomyResponse(false);
		}
		balances.put(playerName, getBalance(playerName) - amount);
		return new EconomyResponse(true);
	}

	public void depositPlayer(String playerName, double amount) {
		balances.put(playerName, getBalance(playerName) + amount);
	}

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}
}
