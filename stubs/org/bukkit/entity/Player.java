// Stand-in for the Bukkit server API, written for this project from its callers; not the real Bukkit.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements CommandSender {
	private final String name;
	private Location location;
	private final List<String> messages = new ArrayList<>();
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
	private final Set<String> permissions = new HashSet<>();
	private boolean op;
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private double health = 20;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		// Besides recording the message, it also echoes it to standard output.
		System.out.println("[to " + name + "] " + message);
	}

	/** What the player was sent, in order. */
	public List<String> getMessages() {
		return messages;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	/** Only what was granted; being op grants nothing here. */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		// Any value is stored here, while Bukkit throws IllegalArgumentException for health below
		// 0 or above the maximum.
		this.health = health;
	}
}
