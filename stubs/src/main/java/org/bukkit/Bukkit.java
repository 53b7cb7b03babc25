// Bukkit stand-in, with a server in main(): see README.md.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	
	private static final Map<String, Player> players = new HashMap<>();
	
	private static final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}
		
		public boolean hasPermission(String permission) {
			return true;
		}
	};
	
	/**
	 * Exact-name lookup only; Bukkit also matches a unique name prefix, ignoring case.
	 */
	public static Player getPlayer(String name) {
		return players.get(name);
	}
	
	public static ConsoleCommandSender getConsoleSender() {
		return console;
	}
	
	public static PluginManager getPluginManager() {
		return plugin -> ((JavaPlugin) plugin).setEnabled(false);
	}
	
	private static Player player(String name, boolean op) {
		return new Player() {
			public UUID getUniqueId() {
				return UUID.nameUUIDFromBytes(name.getBytes());
			}
			
			public String getName() {
				return name;
			}
			
			public void sendMessage(String message) {
				System.out.println("[" + name + "] " + message);
			}
			
			public boolean hasPermission(String permission) {
				return op;
			}
		};
	}
	
	/**
	 * Bukkit has no entry point; this loop loads the class named by "main" in plugin.yml, adds
	 * players on join/op lines and dispatches "<sender> /<label> args" lines until "stop" or end
	 * of input.
	 */
	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.setEnabled(true);
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			String[] words = line.split(" ");
			if (words[0].equals("join") || words[0].equals("op")) {
				players.put(words[1], player(words[1], words[0].equals("op")));
				continue;
			}
			CommandSender sender = words[0].equals("console") ? console : getPlayer(words[0]);
			String label = words[1].substring(1);
			PluginCommand command = plugin.isEnabled() ? plugin.getCommand(label) : null;
			if (sender == null || command == null) {
				System.out.println("Comando desconhecido: " + line);
				continue;
			}
			try {
				command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
			} catch (Exception ex) {
				System.out.println("Erro interno: " + ex);
			}
		}
		plugin.setEnabled(false);
	}

}
