// Stand-in for the game server: loads each plug-in by its plugin.yml and enables it, runs typed
// "hit" lines, and on "stop" or the end of input disables the plug-ins.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private static final String USAGE = "usage: hit <distance> <damage> <helmet> <chestplate> <leggings> <boots> [cause]";
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public Server(File folder) {
		this.folder = folder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Loads a plug-in jar or class folder by its plugin.yml, with its data in plugins/<name>/, and enables it. */
	public void load(File source) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/**
	 * Runs a typed line: a player with its eye at (0, 0, 0) hits a living entity with its eye at
	 * (distance, 0, 0), by an arrow (cause PROJECTILE) or by hand (ENTITY_ATTACK). Each armour piece
	 * is a Material name or "-" for an empty slot. Returns the shooter's messages and the damage.
	 */
	public String command(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		try {
			if (!words[0].equals("hit") || words.length < 7 || words.length > 8) {
				return USAGE;
			}
			double damage = Double.parseDouble(words[2]);
			Player player = new Player(new Location(0, 0, 0), new PlayerInventory(item(words[3]), item(words[4]), item(words[5]), item(words[6])));
			DamageCause cause = words.length == 8 ? DamageCause.valueOf(words[7]) : DamageCause.PROJECTILE;
			Entity damager = cause == DamageCause.PROJECTILE ? new Projectile(player) : player;
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, new LivingEntity(new Location(Double.parseDouble(words[1]), 0, 0)), cause, damage);
			pluginManager.callEvent(event);
			StringBuilder out = new StringBuilder();
			for (String message : player.messages) {
				out.append(message).append('\n');
			}
			return out + "damage " + damage + " -> " + event.getDamage();
		} catch (IllegalArgumentException e) {
			return USAGE;
		}
	}

	private static ItemStack item(String material) {
		return material.equals("-") ? null : new ItemStack(Material.valueOf(material));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) {
			for (File jar : jars) {
				server.load(jar);
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			System.out.println(server.command(line));
		}
		server.stop();
	}
}
