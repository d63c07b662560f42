// Stand-in for the server API: the base of a plug-in's main class, with its server and config.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.YamlConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private YamlConfiguration config;

	/** Called by the server that loads the plug-in, before onEnable. */
	public void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	/** Reads plugins/<name>/config.yml on first use. */
	public YamlConfiguration getConfig() {
		if (config == null) {
			config = new YamlConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
