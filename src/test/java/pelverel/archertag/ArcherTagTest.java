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

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Each test starts the stand-in server in a new folder, which loads the plug-in by its plugin.yml. */
class ArcherTagTest {
	@TempDir
	File folder;
	final List<String> log = new ArrayList<>();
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
		assertEquals(Map.of("CriticalHit", Map.of(
				"LongRange", Map.of("Enabled", true, "Range", 25, "DamageMultiplier", 1.5),
				"LeatherBonus", Map.of("Enabled", true, "DamageMultiplier", 1.5),
				"LongRange+LeatherBonus", Map.of("Enabled", true, "DamageMultiplier", 2))), config());
		assertEquals(25.0, ArcherElite.LRR);
		assertTrue(log.get(0).contains("§aenabled"));
	}

	@Test
	void enableKeepsExistingValues() throws Exception {
		start("CriticalHit:\n  LongRange:\n    Range: 10\n");
		assertEquals(Map.of("Enabled", true, "Range", 10, "DamageMultiplier", 1.5), ((Map<?, ?>) config().get("CriticalHit")).get("LongRange"));
		assertEquals(Map.of("Enabled", true, "DamageMultiplier", 2), ((Map<?, ?>) config().get("CriticalHit")).get("LongRange+LeatherBonus"));
		assertEquals(10.0, ArcherElite.LRR);
	}

	@Test
	void disableLogsOnStop() throws Exception {
		start(null).stop();
		assertTrue(log.get(1).contains("§adisabled"));
	}
}
