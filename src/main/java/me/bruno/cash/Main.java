/*
 * Keeps a static handle to itself, then on enable writes the default config, calls MySql.open()
 * and binds the cash command; on disable it calls MySql.close().
 */
package me.bruno.cash;

import me.bruno.cash.manager.MySql;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	private static Main plugin;
	
	public static Main getPlugin() {
		return plugin;
	}
	
	@Override
	public void onEnable() {
		plugin = this;
		saveDefaultConfig();
		MySql.open();
		getCommand("cash").setExecutor(new CashCommand());
	}
	
	@Override
	public void onDisable() {
		MySql.close();
	}

}
