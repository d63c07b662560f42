// Stand-in for the server API: a player, who keeps the messages sent to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity {
	public final List<String> messages = new ArrayList<>();
	private final PlayerInventory inventory;

	public Player(Location eyeLocation, PlayerInventory inventory) {
		super(eyeLocation);
		this.inventory = inventory;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}
}
