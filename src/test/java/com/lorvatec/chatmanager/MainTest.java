/*
 * Drives the chat plug-in end to end: each test starts from an empty plugins folder and a fresh
 * StandInServer, which enables the plug-in and writes the default setting.yml, with System.out
 * sent into a buffer. Tests feed script lines through run and compare what each player and the
 * console received. A test that changes a file the plug-in reads when it is enabled builds a new
 * server.
 */
package com.lorvatec.chatmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import com.lorvatec.chatmanager.storage.Setting;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Main enabled on the stand-in server, in target/ (surefire's working directory), fed lines as a server owner would
class MainTest {
	/**
	 * Kept so restoreConsole can give System.out back; otherwise later tests would print into this
	 * test's buffer.
	 */
	private static final PrintStream console = System.out;
	private static final File setting_file = new File("plugins/Chat Manager/setting.yml");
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
			// Children sort before their directory, so each directory is empty when it is deleted;
			// a missing plugins folder makes Files.walk throw, which is caught below.
			files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		} catch (IOException e) {
			// No plugins folder yet
		}
		System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
		// Built after the redirect so output while enabling lands in the buffer; setting.yml
		// exists once this returns.
		server = new StandInServer();
	}

	@AfterEach
	void restoreConsole() {
		System.setOut(console);
	}

	// What the lines made players and the console receive
	private String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.run(line);
		}
		return output.toString(StandardCharsets.UTF_8);
	}

	private static long count(String text, String line) {
		// Whole lines only, so "[Alice]  " counts messages of one space, not lines that merely
		// start with it.
		return text.lines().filter(line::equals).count();
	}

	@Test
	void settingsAreWrittenWithDefaultsThenFilledIn() throws Exception {
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(setting_file);
		assertEquals("&a&lChat &7> &r", yaml.getString("chat.prefix"));
		assertEquals("%prefix%%player% &7:&r %messages%", yaml.getString("chat.format"));
		assertEquals(List.of("one", "two", "three", "four"), yaml.getStringList("banned_words"));
		assertTrue(yaml.getBoolean("cooldown.enabled"));
		assertEquals(5, yaml.getInt("cooldown.group.player"));
		assertEquals("&6&lJoin &7>&r %player%", yaml.getString("join_message.message"));
		assertTrue(yaml.getBoolean("leave_message.enabled"));

		// Given values must survive and missing defaults return, yet with the group section
		// present the player group is expected to stay absent, so getInt gives 0.
		Files.writeString(setting_file.toPath(), "chat:\n  prefix: '&bMine '\ncooldown:\n  group:\n    vip: 9\n");
		server = new StandInServer();
		yaml = YamlConfiguration.loadConfiguration(setting_file);
		assertEquals("&bMine ", yaml.getString("chat.prefix"));
		assertEquals(9, yaml.getInt("cooldown.group.vip"));
		assertEquals(0, yaml.getInt("cooldown.group.player"));
		assertEquals("%prefix%%player% &7:&r %messages%", yaml.getString("chat.format"));
		assertEquals("&6&lLeave &7>&r %player%", yaml.getString("leave_message.message"));
		assertTrue(run("/chat").startsWith("[console] \u00a7bMine Chat manager v1.0.0 by Sam Example\n"));
	}

	@Test
	void chatShowsInfoAndTheUsageTheSenderMayUse() {
		// The console is an operator, so it sees all three usage lines.
		assertEquals("[console] \u00a7a\u00a7lChat \u00a77> \u00a7rChat manager v1.0.0 by Sam Example\n"
				+ "[console] Usage: /chat clear -g\n[console] Usage: /chat clear\n[console] Usage: /chat clear <player>\n", run("/chat"));
		// Alice holds only chat.clear.self, so only that usage shows.
		String alice = run("join Alice", "perm Alice chat.clear.self", "Alice: /chat");
		assertTrue(alice.endsWith("[Alice] Usage: /chat clear\n"));
		assertFalse(alice.contains("clear -g"));
	}

	@Test
	void clearReachesTheSenderEveryoneOrOnePlayer() {
		run("join Alice", "join Bob", "join Carol", "perm Alice chat.clear.self", "op Bob");
		String self = run("Alice: /chat clear");
		assertEquals(100, count(self, "[Alice]  "));
		assertTrue(self.contains("[Alice] \u00a7a\u00a7lChat \u00a77> \u00a7rYou've cleared your chat"));
		assertFalse(self.contains("[Bob]"));

		String global = run("Bob: /chat clear -G");
		assertEquals(100, count(global, "[Alice]  "));
		assertEquals(100, count(global, "[Carol]  "));
		assertEquals(100, count(global, "[Bob]  "));
		assertTrue(global.contains("[Bob] \u00a7a\u00a7lChat \u00a77> \u00a7rGlobal chat has been cleared"));

		// Lower-case carol finds Carol, as getPlayer ignores letter case.
		String other = run("Bob: /chat clear carol");
		assertEquals(100, count(other, "[Carol]  "));
		assertFalse(other.contains("[Alice]"));
		assertTrue(other.contains("[Bob] \u00a7a\u00a7lChat \u00a77> \u00a7rCarol's message has been cleared"));
		assertFalse(run("Bob: /chat clear Nobody").contains("cleared"));
	}

	@Test
	void noPermissionAndInvalidUsage() {
		String denied = run("join Alice", "Alice: /chat clear", "Alice: /chat clear -g", "Alice: /chat clear Alice");
		assertEquals(3, count(denied, "[Alice] \u00a74You do not have access to this command."));
		assertEquals(0, count(denied, "[Alice]  "));
		String invalid = "[console] Invalid usage: /chat clear -g\n[console] Invalid usage: /chat clear\n"
				+ "[console] Invalid usage: /chat clear <player>\n";
		assertEquals(invalid, run("/chat foo"));
		assertEquals(invalid, run("/chat clear a b"));
	}

	@Test
	void bannedWordCancelsTheMessage() {
		run("join Alice", "join Bob");
		// 'one' is a default banned word; the whole output is compared, so Bob receives nothing.
		assertEquals("[Alice] \u00a74Your message contain word(s) banned.\n", run("Alice: I have one apple"));
	}

	@Test
	void colourCodesOnlyForHoldersOfChatColor() {
		run("join Alice", "join Bob", "perm Alice chat.color");
		// Bob lacks chat.color, so his &c stays as typed while the format's own codes are
		// translated.
		assertTrue(run("Alice: &cHello").contains("[Bob] Alice \u00a77:\u00a7r \u00a7cHello\n"));
		assertTrue(run("Bob: &cHello").contains("[Alice] Bob \u00a77:\u00a7r &cHello\n"));
	}

	@Test
	void formatCarriesThePermissionsExPrefix() throws Exception {
		Files.createDirectories(Path.of("plugins/PermissionsEx"));
		Files.writeString(Path.of("plugins/PermissionsEx/permissions.yml"), "users:\n  Alice:\n    prefix: '&4[Admin] '\n");
		// PermissionsEx loads only if its file exists when the server is built.
		server = new StandInServer();
		run("join Alice", "join Bob");
		// Bob has no prefix, so his line starts with his name.
		assertTrue(run("Alice: hello").contains("[Bob] \u00a74[Admin] Alice \u00a77:\u00a7r hello\n"));
		assertTrue(run("Bob: hello").contains("[Alice] Bob \u00a77:\u00a7r hello\n"));
	}

	@Test
	void cooldownPerGroupOnTheTickClock() throws InterruptedException {
		run("join Alice", "join Bob", "perm Alice chat.cooldown.player", "op Bob");
		assertTrue(run("Alice: hi").contains("[Bob] Alice \u00a77:\u00a7r hi"));
		// Alice's group allows one message each 5 seconds; wait 4 then runs 80 ticks, leaving 1.
		assertEquals("[Alice] \u00a7a\u00a7lChat \u00a77> \u00a7r 5 seconds of chat cooldown remaining\n", run("Alice: again"));
		assertEquals("[Alice] \u00a7a\u00a7lChat \u00a77> \u00a7r 1 seconds of chat cooldown remaining\n", run("wait 4", "Alice: again"));
		assertTrue(run("wait 1", "Alice: later").contains("[Bob] Alice \u00a77:\u00a7r later"));
		// An operator is expected to send twice in a row with no cooldown.
		assertTrue(run("Bob: a", "Bob: b").contains("[Alice] Bob \u00a77:\u00a7r b"));

		// Chat events come on their own threads, and each reads the groups from the file
		List<Thread> threads = new ArrayList<>();
		List<Throwable> failures = new CopyOnWriteArrayList<>();
		for (int i = 0; i < 4; i++) {
			threads.add(new Thread(() -> {
				for (int j = 0; j < 500; j++) Setting.getCooldownGroups();
			}));
			// A throw on another thread would not fail the test, so it is collected and checked
			// after the joins.
			threads.get(i).setUncaughtExceptionHandler((thread, failure) -> failures.add(failure));
			threads.get(i).start();
		}
		for (Thread thread : threads) thread.join();
		assertEquals(List.of(), failures);
	}

	@Test
	void namedPlayerHearsTheNotification() {
		String text = run("join Alice", "join Bob", "Alice: hi Bob and Alice");
		// Only the named player hears the sound; Alice's own name plays nothing for her.
		assertEquals(1, count(text, "[Bob] sound BLOCK_NOTE_PLING"));
		assertFalse(text.contains("[Alice] sound"));
	}

	@Test
	void joinAndLeaveMessagesUntilDisabledInTheFile() throws Exception {
		assertEquals("[Alice] \u00a76\u00a7lJoin \u00a77>\u00a7r Alice\n", run("join Alice"));
		run("join Bob");
		// Bob is removed before the quit message goes out, so only Alice gets it.
		assertEquals("[Alice] \u00a76\u00a7lLeave \u00a77>\u00a7r Bob\n", run("quit Bob"));
		Files.writeString(setting_file.toPath(), Files.readString(setting_file.toPath()).replace("enabled: true", "enabled: false"));
		assertEquals("", run("join Bob", "quit Bob"));
	}
}
