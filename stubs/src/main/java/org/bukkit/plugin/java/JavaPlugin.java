// Bukkit stand-in: see README.md.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	
	private final Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
	private final File config = new File("plugins/" + description.get("name"), "config.yml");
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration configuration;
	private boolean enabled;
	
	public void onEnable() {}
	
	public void onDisable() {}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Unlike Bukkit, the hook runs even when the state does not change, so onDisable can run
	 * twice.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			onEnable();
		} else {
			onDisable();
		}
	}
	
	public PluginCommand getCommand(String name) {
		if (!((Map<?, ?>) description.get("commands")).containsKey(name)) return null;
		return commands.computeIfAbsent(name, PluginCommand::new);
	}
	
	public void saveDefaultConfig() {
		if (config.exists()) return;
		config.getParentFile().mkdirs();
		try {
			Files.copy(getClass().getResourceAsStream("/config.yml"), config.toPath());
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
	
	/**
	 * Loaded once and given no bundled defaults. A missing file throws here, where Bukkit gives an
	 * empty config.
	 */
	public FileConfiguration getConfig() {
		if (configuration == null) {
			try (InputStream in = Files.newInputStream(config.toPath())) {
				configuration = new FileConfiguration(new Yaml().load(in));
			} catch (IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
		return configuration;
	}

}
