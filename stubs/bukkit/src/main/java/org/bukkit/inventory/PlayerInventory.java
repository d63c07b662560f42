// Stand-in for the server API: a player's armour slots; an empty slot is null.
package org.bukkit.inventory;

public class PlayerInventory {
	private final ItemStack helmet, chestplate, leggings, boots;

	public PlayerInventory(ItemStack helmet, ItemStack chestplate, ItemStack leggings, ItemStack boots) {
		this.helmet = helmet;
		this.chestplate = chestplate;
		this.leggings = leggings;
		this.boots = boots;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public ItemStack getBoots() {
		return boots;
	}
}
