// Stand-in for the server API: the armour materials the plug-in and the hit command name.
package org.bukkit;

public enum Material {
	LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
	IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS
}
