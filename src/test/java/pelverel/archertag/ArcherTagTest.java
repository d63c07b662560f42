/*
 * Checks the ArcherTag plug-in end to end. Each test writes an optional config.yml into a fresh
 * temp folder, starts a Server that loads the compiled plug-in from target/classes, and then
 * drives it with typed "hit" lines or hand-built damage events. The expected strings pin both the
 * chat messages sent to the shooter and the damage before and after the listener ran.
 */
package pelverel.archertag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Each test starts the stand-in server in a new folder, which loads the plug-in by its plugin.yml. */
class ArcherTagTest {
	/**
	 * Starts with a space so it can follow the damage word of a hit line; the slots go helmet,
	 * chestplate, leggings, boots.
	 */
	static final String LEATHER = " LEATHER_HELMET LEATHER_CHESTPLATE LEATHER_LEGGINGS LEATHER_BOOTS";
	static final String MARKED = "§e[§9ArcherTag§e] §6Successfully marked player. ";
	@TempDir
	File folder;
	final List<String> log = new ArrayList<>();
	/**
	 * Keeps only the raw message text, so the colour codes written by the plug-in stay in the
	 * strings checked.
	 */
	final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};

	@BeforeEach
	void listen() {
		Logger.getLogger("Minecraft").addHandler(handler);
	}

	@AfterEach
	void stopListening() {
		// The logger is shared by all tests, so removing the handler keeps each test's log to its
		// own records, with enable at index 0.
		Logger.getLogger("Minecraft").removeHandler(handler);
	}

	/** Writes config.yml when given, then starts the server. */
	Server start(String config) throws Exception {
		File file = new File(folder, "plugins/ArcherTag/config.yml");
		if (config != null) {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), config);
		}
		Server server = new Server(folder);
		// The plug-in's classes and plugin.yml must already be built into target/classes; the data
		// folder takes the name in plugin.yml, which must be ArcherTag for config() to find the
		// file.
		server.load(new File("target/classes"));
		return server;
	}

	Map<String, Object> config() throws Exception {
		try (FileReader reader = new FileReader(new File(folder, "plugins/ArcherTag/config.yml"))) {
			return new Yaml().load(reader);
		}
	}

	@Test
	void enableWritesEveryDefault() throws Exception {
		start(null);
		// Whole numbers load back as Integer and 1.5 as Double, so the expected 2 means the
		// combined multiplier is written as an integer.
		assertEquals(Map.of("CriticalHit", Map.of(
				"LongRange", Map.of("Enabled", true, "Range", 25, "DamageMultiplier", 1.5),
				"LeatherBonus", Map.of("Enabled", true, "DamageMultiplier", 1.5),
				"LongRange+LeatherBonus", Map.of("Enabled", true, "DamageMultiplier", 2))), config());
		// The static field holds the range as a double, set by whichever server was started last.
		assertEquals(25.0, ArcherElite.LRR);
		assertTrue(log.get(0).contains("§aenabled"));
	}

	@Test
	void enableKeepsExistingValues() throws Exception {
		start("CriticalHit:\n  LongRange:\n    Range: 10\n");
		Map<?, ?> criticalHit = (Map<?, ?>) config().get("CriticalHit");
		// Only Range was given: the other LongRange keys and the untouched sections are filled in
		// from the defaults, while 10 is kept.
		assertEquals(Map.of("Enabled", true, "Range", 10, "DamageMultiplier", 1.5), criticalHit.get("LongRange"));
		assertEquals(Map.of("Enabled", true, "DamageMultiplier", 2), criticalHit.get("LongRange+LeatherBonus"));
		assertEquals(10.0, ArcherElite.LRR);
	}

	@Test
	void disableLogsOnStop() throws Exception {
		start(null).stop();
		assertTrue(log.get(1).contains("§adisabled"));
	}

	@Test
	void longRangeWithFullLeather() throws Exception {
		Server server = start(null);
		assertEquals(MARKED + "§e[§92.0§9x§e]\ndamage 5.0 -> 10.0", server.command("hit 30 5" + LEATHER));
		// Exactly 25 against the default Range 25 still counts as long range, so the check is
		// inclusive.
		assertEquals(MARKED + "§e[§92.0§9x§e]\ndamage 5.0 -> 10.0", server.command("hit 25 5" + LEATHER));
		// With only the combined bonus disabled, a long shot in full leather gets neither single
		// 1.5x bonus; start writes over the same folder's config.yml.
		assertEquals("damage 5.0 -> 5.0", start("CriticalHit:\n  LongRange+LeatherBonus:\n    Enabled: false\n").command("hit 30 5" + LEATHER));
	}

	@Test
	void fullLeatherCloserThanTheRange() throws Exception {
		// 3 × 1.5 is 4.5, yet 4.0 is expected, so the scaled damage is brought to a whole number.
		assertEquals(MARKED + "§e[§91.5§9x§e]\ndamage 3.0 -> 4.0", start(null).command("hit 10 3" + LEATHER));
		assertEquals("damage 3.0 -> 3.0", start("CriticalHit:\n  LeatherBonus:\n    Enabled: false\n").command("hit 10 3" + LEATHER));
	}

	@Test
	void longRangeWithoutFullLeather() throws Exception {
		Server server = start(null);
		String longRange = MARKED + "[§e1.5§ex§e]\ndamage 4.0 -> 6.0";
		// A "-" slot is empty, and one iron piece is enough to lose the leather set; at 30 each
		// still gets the 1.5x long-range bonus, 4 -> 6.
		assertEquals(longRange, server.command("hit 30 4 - LEATHER_CHESTPLATE LEATHER_LEGGINGS LEATHER_BOOTS"));
		assertEquals(longRange, server.command("hit 30 4 IRON_HELMET IRON_CHESTPLATE IRON_LEGGINGS IRON_BOOTS"));
		assertEquals(longRange, server.command("hit 30 4 LEATHER_HELMET LEATHER_CHESTPLATE IRON_LEGGINGS LEATHER_BOOTS"));
		assertEquals("damage 4.0 -> 4.0", server.command("hit 10 4 - LEATHER_CHESTPLATE LEATHER_LEGGINGS LEATHER_BOOTS"));
		assertEquals("damage 4.0 -> 4.0", server.command("hit 10 4 IRON_HELMET IRON_CHESTPLATE IRON_LEGGINGS IRON_BOOTS"));
		assertEquals("damage 4.0 -> 4.0", start("CriticalHit:\n  LongRange:\n    Enabled: false\n").command("hit 30 4 - - - -"));
	}

	/** An arrow shot from (0, 0, 0) at a living entity, which an earlier handler may have cancelled. */
	EntityDamageByEntityEvent arrow(Server server, LivingEntity shooter, int distance, boolean cancelled) throws Exception {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(new Projectile(shooter),
				new LivingEntity(new Location(distance, 0, 0)), DamageCause.PROJECTILE, 5);
		// Set before the event is dispatched, as a handler that ran earlier would.
		event.setCancelled(cancelled);
		server.getPluginManager().callEvent(event);
		return event;
	}

	/** A player in leather but for the helmet. */
	Player archer(Material helmet) {
		return new Player(new Location(0, 0, 0), new PlayerInventory(new ItemStack(helmet),
				new ItemStack(Material.LEATHER_CHESTPLATE), new ItemStack(Material.LEATHER_LEGGINGS), new ItemStack(Material.LEATHER_BOOTS)));
	}

	@Test
	void hitsThatAreNotAPlayersArrowAreLeftAlone() throws Exception {
		Server server = start(null);
		// A hand hit has the player, not a Projectile, as damager, and an arrow from a non-player
		// shooter is also left at 5.
		assertEquals("damage 5.0 -> 5.0", server.command("hit 30 5" + LEATHER + " ENTITY_ATTACK"));
		assertEquals(5, arrow(server, new LivingEntity(new Location(0, 0, 0)), 30, false).getDamage());
	}

	@Test
	void cancelledHitsStayCancelled() throws Exception {
		Server server = start(null);
		for (Material helmet : List.of(Material.LEATHER_HELMET, Material.IRON_HELMET)) {
			// At 30 blocks, with full leather and with an iron helmet alike, a cancelled arrow
			// keeps its damage of 5 and its cancelled flag.
			EntityDamageByEntityEvent event = arrow(server, archer(helmet), 30, true);
			assertEquals(5, event.getDamage());
			assertTrue(event.isCancelled());
		}
	}
}
