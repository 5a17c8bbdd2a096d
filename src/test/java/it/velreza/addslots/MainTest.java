/*
 * Runs the AddSlots plug-in from target/classes inside a console-style Server and checks the
 * printed output and the config.yml it writes under a temporary plugins folder. Within one test,
 * run reuses a single Server until a test sets it to null, so joined players and saved settings
 * carry from one call to the next.
 */
package it.velreza.addslots;

import static org.bukkit.ChatColor.*;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	String run(String lines) throws Exception{
		// The reset comes before any new Server is built, so start-up output of a fresh server is
		// still part of the returned text.
		out.reset();
		if(server == null){
			// The server's own cap is one player, so any second join that succeeds shows the
			// plug-in raised the limit.
			server = new Server(new PrintStream(out, true, "UTF-8"), 1, dir.getRoot(), new File("target/classes"));
		}
		for(String line : lines.split("\n")){
			server.line(line);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void start() throws Exception{
		run("stop");
		Path file = dir.getRoot().toPath().resolve("AddSlots/config.yml");
		assertEquals("enabled: true\nmaxslots: 30\nFullMSG: This server is FULL!\n", Files.readString(file));
		Files.writeString(file, "enabled: false");
		// Forces the next run to build a new Server, which reloads the edited file and enables the
		// plug-in with it switched off.
		server = null;
		// With the plug-in disabled, the server's own cap of 1 applies: B is kicked with the
		// server's message and ping reports 1/1.
		assertTrue(run("join A\njoin B\nping").endsWith("B was kicked: The server is full!\nPlayers: 1/1\n"));
	}

	@Test
	public void raise() throws Exception{
		assertTrue(run("join A\njoin B\nping").endsWith("B joined\nPlayers: 2/30\n"));
	}

	@Test
	public void cap() throws Exception{
		String full = " was kicked: " + RED + "This server is FULL!\n";
		// At 0 slots only joins listing addslots.full after the name get in, so A and C are kicked
		// and B and D join.
		assertTrue(run("addslots set 0\njoin A\njoin B addslots.full\njoin C\njoin D addslots.full").endsWith("A" + full + "B joined\nC" + full + "D joined\n"));
	}

	@Test
	public void commands() throws Exception{
		String text = run("addslots help\naddslots\naddslots set x\naddslots getconfig\naddslots set 5\njoin A\nA addslots set 9");
		for(String part : new String[]{"getconfig - ", "set [x] - ", "reload - ", "set X - ", "Enabled: " + GREEN + true, "MaxSlots: " + GREEN + 30, "[A] " + RED + "You are not"}){
			assertTrue(part, text.contains(part));
		}
		// usages: bare addslots, set x
		assertEquals(3, text.split("reload\n").length);
		Path file = dir.getRoot().toPath().resolve("AddSlots/config.yml");
		assertTrue(Files.readString(file).contains("maxslots: 5"));
		Files.writeString(file, "maxslots: 7");
		assertTrue(run("addslots reload\naddslots getconfig").contains("MaxSlots: " + GREEN + 7));
	}

	@Test
	public void stop() throws Exception{
		// Only the first stop disables the plug-in, so DISABLED appears once and the split gives
		// two pieces.
		assertEquals(2, run("stop\nstop").split("DISABLED").length);
	}
}
