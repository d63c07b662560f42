// Stand-in for the server API: a creature, located by its eyes.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
	private final Location eyeLocation;

	public LivingEntity(Location eyeLocation) {
		this.eyeLocation = eyeLocation;
	}

	public Location getEyeLocation() {
		return eyeLocation;
	}
}
