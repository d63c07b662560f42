// Stand-in for the server API: anything in the world.
package org.bukkit.entity;

public class Entity {
}
