/*
 * Runs the stub server org.bukkit.Bukkit in a child JVM on the test classpath, feeds it a script
 * of console lines and checks the captured output for expected messages. A script line is either
 * "join"/"op" plus a name, or a sender name or "console" followed by a command. Four of the five
 * tests share the target/server folder and its config.
 */
package me.bruno.cash;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Test;

public class CashCommandTest {
	
	/**
	 * Closing stdin after the script ends the stub's read loop even without a final "stop".
	 * Merging stderr puts any stack traces into the returned text.
	 */
	private static String server(String folder, String... lines) throws Exception {
		File dir = new File("target", folder);
		dir.mkdirs();
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
				"-cp", System.getProperty("java.class.path"), "org.bukkit.Bukkit").directory(dir).redirectErrorStream(true).start();
		OutputStream in = server.getOutputStream();
		in.write(String.join("\n", lines).getBytes("UTF-8"));
		in.close();
		// The \A delimiter makes all output one token, so this blocks until the child process
		// closes its output.
		return new Scanner(server.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}
	
	@Test
	public void adminChangesCash() throws Exception {
		String out = server("server", "op Bob", "join Alice", "Bob /cash alter Alice 100", "Bob /cash add Alice 5", "Alice /cash",
				"Bob /cash remove Alice 10", "Alice /cash", "Bob /cash reset Alice", "Alice /cash", "stop");
		assertTrue(new File("target/server/plugins/Cash/config.yml").exists());
		// alter 100 then add 5 gives 105.0, removing 10 leaves 95.0, and reset brings it to 0.0.
		assertTrue(out.contains("[Alice] §7Seus cash's: §e105.0\n[Bob] §7Removido §e10.0 §7de cash de §eAlice\n"
				+ "[Alice] §7Seus cash's: §e95.0\n[Bob] §7Cash de §eAlice §7resetado\n[Alice] §7Seus cash's: §e0.0"));
		assertTrue(out.contains("§aConexão com o banco de dados fechada!"));
	}
	
	@Test
	public void playerWithoutPermissionSeesOwnCash() throws Exception {
		String out = server("server", "op Bob", "join Alice", "Bob /cash alter Alice 7", "Alice /cash reset Alice", "Alice /cash");
		// Alice joined without op, so the stub denies her every permission, and her reset prints
		// only her balance, 7.0, as her plain /cash does.
		assertTrue(out.contains("[Alice] §7Seus cash's: §e7.0\n[Alice] §7Seus cash's: §e7.0"));
	}
	
	@Test
	public void adminBareCashShowsUsageAndOwnCash() throws Exception {
		String out = server("server", "op Bob", "Bob /cash alter Bob 3", "console /cash", "Bob /cash");
		assertTrue(out.contains("§7Use /cash (alter, add, remove, reset)\n[Bob] §7Use /cash (alter, add, remove, reset)\n[Bob] §7Seus cash's: §e3.0"));
	}
	
	@Test
	public void mistakesGetTheirMessages() throws Exception {
		// Carol never joined, so getPlayer gives null for her, and "give" is no known subcommand.
		String out = server("server", "op Bob", "Bob /cash add Bob", "Bob /cash alter Bob x", "Bob /cash reset", "Bob /cash add Carol 5", "Bob /cash give Bob 5");
		assertTrue(out.contains("[Bob] §7Use /cash add <player> <int>\n[Bob] §7Use /cash alter <player> <int>\n[Bob] §7Use /cash reset <player>\n[Bob] §cJogador não está online!\n[Bob] §cArgumento inválido!"));
	}
	
	@Test
	public void unreachableDatabaseDisablesPlugin() throws Exception {
		new File("target/offline/plugins/Cash").mkdirs();
		// The config is written before startup so that saveDefaultConfig keeps it. Once the plugin
		// disables itself, main skips getCommand and reports the command as unknown.
		Files.write(new File("target/offline/plugins/Cash/config.yml").toPath(), "mysql: {host: localhost, port: 1}".getBytes());
		String out = server("offline", "op Bob", "Bob /cash");
		assertTrue(out.contains("§cImpossível conectar com o banco de dados! Desativado plugin..."));
		assertTrue(out.contains("Comando desconhecido: Bob /cash"));
	}

}
