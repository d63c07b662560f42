// Stand-in for the server API: an arrow and the one who shot it.
package org.bukkit.entity;

public class Projectile extends Entity {
	private final LivingEntity shooter;

	public Projectile(LivingEntity shooter) {
		this.shooter = shooter;
	}

	public LivingEntity getShooter() {
		return shooter;
	}
}
