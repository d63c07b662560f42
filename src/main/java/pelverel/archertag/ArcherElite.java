/*
 * Sets up a Bukkit plugin that writes default critical-hit settings into the config, registers the
 * damage listener, and copies the configured flags, range and multipliers into static fields.
 * EntityListener reads those static fields on every projectile hit. Until onEnable has loaded them
 * they hold Java defaults: false and 0.
 */
package pelverel.archertag;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ArcherElite extends JavaPlugin{
	public static Logger log = Logger.getLogger("Minecraft");
	public EntityListener EntityListener;
	public static boolean LRE; //Long Range Enabled
	public static double LRR; //Long Range Range
	public static double LRM; //Long Range Multiplier
	public static boolean LBE; //Leather Bonus Enabled
	public static boolean LRandLB;
	public static double LBM; // Leather Bonus Multiplier
	public static double LRandLBM;
	
	/**
	 * Registers each key with its default (range 25, leather and long-range multipliers 1.5,
	 * combined multiplier 2). copyDefaults followed by saveConfig then writes any key missing from
	 * the file and keeps values already set there.
	 */
	public void loadConfiguration(){
		getConfig().addDefault("CriticalHit.LongRange.Enabled", true);
		getConfig().addDefault("CriticalHit.LongRange.Range", 25);
		getConfig().addDefault("CriticalHit.LongRange.DamageMultiplier", 1.5);
		getConfig().addDefault("CriticalHit.LeatherBonus.Enabled", true);
		getConfig().addDefault("CriticalHit.LeatherBonus.DamageMultiplier", 1.5);
		getConfig().addDefault("CriticalHit.LongRange+LeatherBonus.Enabled", true);
		getConfig().addDefault("CriticalHit.LongRange+LeatherBonus.DamageMultiplier", 2);
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public void onDisable() {
		log.info("§c§lArcherTag §7successfully §adisabled§7.§7Coded by §c§lQuillmark");
	}
	 
	public void onEnable() {
		loadConfiguration();
		PluginManager pm = this.getServer().getPluginManager();
		this.EntityListener = new EntityListener();
		pm.registerEvents(this.EntityListener, this);
		log.info("§c§lArcherTag §7successfully §aenabled§7.§7Coded by §c§lQuillmark");
		// These values are read after loadConfiguration, so every key has at least its default.
		// The combined bonus has its own flag and multiplier, separate from the two single
		// bonuses.
		LRE = getConfig().getBoolean("CriticalHit.LongRange.Enabled");
		LRR = getConfig().getDouble("CriticalHit.LongRange.Range");
		LRM = getConfig().getDouble("CriticalHit.LongRange.DamageMultiplier");
		LBE = getConfig().getBoolean("CriticalHit.LeatherBonus.Enabled");
		LRandLB = getConfig().getBoolean("CriticalHit.LongRange+LeatherBonus.Enabled");
		LBM = getConfig().getDouble("CriticalHit.LeatherBonus.DamageMultiplier");
		LRandLBM = getConfig().getDouble("CriticalHit.LongRange+LeatherBonus.DamageMultiplier");
	}

}
