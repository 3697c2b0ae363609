// Stand-in for an economy plugin that Vault would hand on, written for this project; not a real one.
package example;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

/** A balance per player name, starting at 0; a withdrawal takes the amount off it. */
public class BalanceEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	@Override
	public void withdrawPlayer(String playerName, double amount) {
		balances.merge(playerName, -amount, Double::sum);
	}

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}
}
