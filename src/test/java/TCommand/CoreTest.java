/*
 * Drives the plugin built in target/classes through StubServer, feeding it console-style lines and
 * checking the printed output and each player's stored YAML. Before each test, the target plugins
 * folder is deleted and System.out is pointed at a buffer, which run() clears before its lines and
 * returns afterwards. start() may be called again within a test. Each new server replaces the
 * static one and begins with no players, so later lines can only learn a player's earlier state
 * from disk.
 */
package TCommand;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.StubServer;
import org.junit.*;

public class CoreTest
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StubServer server;

	@Before
	public void clean() throws IOException
	{
		StubServer.pluginsFolder = new File("target/plugins");
		if (StubServer.pluginsFolder.exists())
		{
			// Deepest paths come first, so each folder is already empty when it is deleted.
			Files.walk(StubServer.pluginsFolder.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		System.setOut(new PrintStream(out, true));
	}

	private void start(String... otherPlugins) throws Exception
	{
		server = new StubServer(otherPlugins);
		server.load(new File("target/classes"));
	}

	private String run(String... lines) throws Exception
	{
		out.reset();
		for (String line : lines)
		{
			server.run(line);
		}
		// Section signs become carets so that colour codes read plainly in the expected strings.
		return out.toString("UTF-8").replace('\u00a7', '^');
	}

	private String read(String file) throws IOException
	{
		return new String(Files.readAllBytes(Paths.get(file)));
	}

	private String rankFile(String name)
	{
		// Builds a throwaway player only for its name-based UUID, which is the same for any player
		// with that name.
		return "target/plugins/ToggleRank/Players/" + new StubServer.StubPlayer(name).getUniqueId() + ".yml";
	}

	@Test
	public void enablesOnlyWithLuckPerms() throws Exception
	{
		start("LuckPerms");
		assertEquals(read("src/main/resources/config.yml"), read("target/plugins/ToggleRank/config.yml"));
		out.reset();
		start("PlaceholderAPI");
		assertFalse(out.toString().contains("Please"));
		// Without LuckPerms the plugin stays off, so the command is unknown and chat keeps the
		// default format.
		assertEquals("[to Steve] Unknown command: ToggleRank\n<Steve> hi\n", run("op Steve", "chat Steve /ToggleRank", "chat Steve hi"));
	}

	@Test
	public void joinKeepsStoredRank() throws Exception
	{
		start("LuckPerms");
		// A plain file named Players blocks the players folder, so saving on join throws.
		new File("target/plugins/ToggleRank/Players").createNewFile();
		assertThrows(Exception.class, () -> run("join Steve"));
		clean();
		start("LuckPerms");
		run("join Steve");
		assertEquals("player: Steve\nRankValue.ID: 0\n", read(rankFile("Steve")));
		run("op Steve", "chat Steve /ToggleRank");
		start("LuckPerms");
		run("join Steve");
		assertTrue(read(rankFile("Steve")).contains("ID: 1"));
	}

	@Test
	public void toggleRank() throws Exception
	{
		start("LuckPerms");
		assertEquals("[to Alex] ^8[^6ToggleRank^8] ^cNo permission.\n", run("join Alex", "chat Alex /ToggleRank", "ToggleRank"));
		assertTrue(read(rankFile("Alex")).contains("ID: 0"));
		// Bob's file path is now a folder, so saving fails before any message is printed.
		new File(rankFile("Bob")).mkdirs();
		assertThrows(Exception.class, () -> run("op Bob", "chat Bob /ToggleRank"));
		assertEquals("", out.toString());

		assertEquals("Unknown command: tab player Steve tabprefix ^7\nUnknown command: tab player Steve tagprefix ^7\n[to Steve] ^8[^6ToggleRank^8] ^7Rank hidden.\n", run("op Steve", "chat Steve /ToggleRank"));
		assertTrue(read(rankFile("Steve")).contains("ID: 1"));

		assertEquals("Unknown command: tab player Steve remove\n[to Steve] ^8[^6ToggleRank^8] ^7Rank shown.\n", run("chat Steve /ToggleRank"));
		assertTrue(read(rankFile("Steve")).contains("ID: 0"));
	}

	@Test
	public void chatFormatFollowsRank() throws Exception
	{
		start("LuckPerms", "PlaceholderAPI");
		// The prefix keeps its trailing space, since split stops at three parts, and its percent
		// sign must survive the chat formatting.
		assertEquals("[50%] ^7Steve^8: ^fhi 5%\n", run("prefix Steve [50%] ", "chat Steve hi 5%"));
		run("op Steve", "chat Steve /ToggleRank");
		assertEquals("^7Steve^8: ^fhi 5%\n", run("chat Steve hi 5%"));
	}
}
