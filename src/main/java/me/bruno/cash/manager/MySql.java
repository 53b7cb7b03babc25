/*
 * Holds one static JDBC connection to MySQL, built from the mysql.* settings that are read from
 * the plugin config when the class is first used. open connects and creates the cash table when it
 * is absent. If the connection fails, open disables the plugin instead. close shuts the
 * connection, and resetConnection calls close and then open. Subclasses such as Cash query through
 * the protected con field, so open has to run before them.
 */
package me.bruno.cash.manager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import me.bruno.cash.Main;

import org.bukkit.Bukkit;

public class MySql {
	
	/**
	 * Static initialisers run on first use of the class, so the plugin and its config must already
	 * be loaded by then.
	 */
	private static Main plugin = Main.getPlugin();
	
	private static String host = plugin.getConfig().getString("mysql.host");
	private static String database = plugin.getConfig().getString("mysql.database");
	private static String url;
	private static String user = plugin.getConfig().getString("mysql.user");
	private static String password = plugin.getConfig().getString("mysql.password");
	private static int port = plugin.getConfig().getInt("mysql.port");
	
	/**
	 * Stays null until open succeeds and is shared by every subclass.
	 */
	protected static Connection con = null;
	
	public static void open() {
		url = "jdbc:mysql://"+host+":"+port+"/"+database;
		try {
			con = DriverManager.getConnection(url, user, password);
			create();
			Bukkit.getConsoleSender().sendMessage("§aConexão com o banco de dados aberta!");
			return;
		} catch (SQLException ex) {
			Bukkit.getConsoleSender().sendMessage("§cImpossível conectar com o banco de dados! Desativado plugin...");
			Bukkit.getPluginManager().disablePlugin(Main.getPlugin());
			return;
		}
	}
	
	/**
	 * con still refers to the closed connection until a later open replaces it.
	 */
	public static void close() {
		if(con != null) {
			try {
				con.close();
				Bukkit.getConsoleSender().sendMessage("§aConexão com o banco de dados fechada!");
			}catch (SQLException ex) {
				Bukkit.getConsoleSender().sendMessage("§cImpossível fechar a conexão com o banco de dados!");
				return;
			}
		} else {
			return;
		}
	}
	
	private static void create() {
		if(con == null) return;
		PreparedStatement prepared = null;
		Bukkit.getConsoleSender().sendMessage("§aCarregando tabela!");
		try {
			// The player column holds the 36-character UUID string and has no unique key, which is
			// why Cash.set deletes before inserting.
			prepared = con.prepareStatement("CREATE TABLE IF NOT EXISTS `cash`(`player` VARCHAR(64), `cash` DOUBLE)");
			prepared.executeUpdate();
			Bukkit.getConsoleSender().sendMessage("§aTabela carregada: Cash");
		} catch (SQLException ex) {
			Bukkit.getConsoleSender().sendMessage("§cImpossível carregar tabela: Cash");
			return;
		}
	}
	
	/**
	 * Closes first so the old connection is released before con is replaced.
	 */
	protected static void resetConnection() {
		close();
		open();
	}

}
