package de.GalsaLor.bbu_cb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test enables the plug-in through the stand-in server and drives it with console lines. */
class BbuTest {
	@TempDir
	File dir;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * These are read when the test instance is built, before enable() redirects the streams, so
	 * restore() gets the real streams back even after a test has called enable() a second time.
	 */
	private final PrintStream stdout = System.out, stderr = System.err;
	private Server server;
	private JavaPlugin plugin;

	@BeforeEach
	void enable() throws Exception {
		PrintStream capture = new PrintStream(out, true, "UTF-8");
		System.setOut(capture);
		System.setErr(capture);
		server = new Server(dir);
		// load() also runs onEnable, so the plug-in's data folder and files exist once this
		// returns; it needs plugin.yml and the compiled classes under target/classes.
		plugin = server.load(new File("target/classes"));
	}

	@AfterEach
	void restore() {
		System.setOut(stdout);
		System.setErr(stderr);
	}

	private String run(String... lines) {
		// Clearing first means the result holds only the output of these lines, not of earlier
		// calls or of enabling.
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private File file(String name) {
		return new File(dir, "plugins/BanBadUsernames/" + name);
	}

	@Test
	void enableMakesEmptyListsAndLoadsExistingOnesUpToABlankLine() throws Exception {
		// Both files were already created empty by the enable() in @BeforeEach.
		assertEquals(0, file("BanList.txt").length());
		assertEquals(0, file("AlertList.txt").length());
		Files.write(file("BanList.txt").toPath(), Arrays.asList("bob", "", "eve"));
		enable();
		String list = run("bbu ban list");
		assertTrue(list.contains("1. bob"));
		assertFalse(list.contains("eve"));
	}

	@Test
	void banAddRemoveList() {
		assertTrue(run("bbu ban add Bob").contains("Username 'Bob' got banned"));
		assertTrue(run("bbu ban add BOB").contains("This Username is already banned!"));
		assertTrue(run("bbu ban remove Eve").contains("This Username is not banned!"));
		assertTrue(run("bbu ban add amy", "bbu ban remove bOb").contains("Username 'bOb' got unbanned"));
		// Entries are stored in lower case, so "amy" is listed even though removal matched "bOb"
		// against "Bob".
		assertEquals("\u00a771. amy\n", run("bbu ban list"));
		// Banning a name that is online kicks that player, matching case-insensitively ("Carl"
		// against "carl").
		assertTrue(run("join Carl", "bbu ban add carl").contains("Carl was kicked: \u00a7cBanned"));
		assertEquals("\u00a771. amy\n\u00a772. carl\n", run("bbu ban list"));
	}

	@Test
	void alertAddRemoveList() {
		assertTrue(run("bbu alert add Bad").contains("Alert for 'Bad' added!"));
		assertTrue(run("bbu alert add bad").contains("Alert already set on this keyword!"));
		assertTrue(run("bbu alert remove guy").contains("There is no Alert on this keyword!"));
		assertTrue(run("bbu alert add guy", "bbu alert remove BAD").contains("Alert for 'BAD' removed!"));
		assertEquals("\u00a771. guy\n", run("bbu alert list"));
	}

	@Test
	void helpUsageAndPermission() {
		String help = run("bbu ban");
		assertTrue(help.contains("/bbu ban <add|remove|list>") && help.contains("/bbu alert <add|remove|list|>"));
		assertTrue(help.contains("/bbu <ban|alert>"), "false return makes the server print the usage");
		String unknown = run("bbu alert clear x");
		// Here the help text appears without the usage, so an unknown subcommand makes the
		// executor return true.
		assertTrue(unknown.contains("/bbu ban <add|remove|list>") && !unknown.contains("/bbu <ban|alert>"));
		assertTrue(run("join Bob", "Bob: bbu ban add x").contains("[to Bob] \u00a7cYou don't have permission"));
		assertEquals("", run("bbu ban list"));
	}

	@Test
	void preLoginRefusesBannedNamesInAnyCase() {
		String join = run("bbu ban add bob", "join BOB", "join Amy");
		assertTrue(join.contains("BOB could not join: \u00a7cBanned: Inappropriate Username"));
		assertFalse(join.contains("BOB joined"));
		assertTrue(join.contains("Amy joined"));
	}

	@Test
	void joinAlertReachesBroadcastPermissionAndConsole() {
		run("bbu alert add bad", "bbu alert add guy", "join Admin op", "join Bob");
		String alert = run("join BadGuy");
		assertTrue(alert.contains("[to Admin] \u00a7c[BBU ALERT] \u00a76BadGuy\u00a77's Username contains: \u00a7abad, guy"));
		assertFalse(alert.contains("[to Bob]") || alert.contains("[to BadGuy]"));
		// The console copy of the alert carries no colour codes.
		assertTrue(alert.contains("[BBU ALERT] BadGuy's Username contains: bad, guy"));
		assertEquals("Nice joined the game\n", run("join Nice"));
	}

	@Test
	void disableWritesListsBackForTheNextEnable() throws Exception {
		run("bbu ban add Bob", "bbu alert add bad", "bbu alert add guy");
		plugin.onDisable();
		assertEquals(Arrays.asList("bob"), Files.readAllLines(file("BanList.txt").toPath()));
		assertEquals(Arrays.asList("bad", "guy"), Files.readAllLines(file("AlertList.txt").toPath()));
		enable();
		assertEquals("\u00a771. bad\n\u00a772. guy\n", run("bbu alert list"));
		run("bbu ban remove bob");
		plugin.onDisable();
		List<String> none = Files.readAllLines(file("BanList.txt").toPath());
		assertTrue(none.isEmpty(), "removing the last entry empties the file");
	}
}
