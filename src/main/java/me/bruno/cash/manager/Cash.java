/*
 * Keeps each player's balance as a row in the cash table, keyed by the UUID string and using the
 * connection inherited from MySql. set is the only writer. add, remove and reset first read the
 * current value with get, then write the new value through set.
 */
package me.bruno.cash.manager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

public class Cash extends MySql {
	
	/**
	 * Replaces the row by deleting and then inserting in one transaction, so a failure rolls both
	 * back. Auto-commit is turned back on in finally so later statements commit by themselves.
	 */
	public static void set(Player player, Double amount) {
		PreparedStatement prepared = null;
		try {
			con.setAutoCommit(false);
			try {
				prepared = con.prepareStatement("DELETE FROM `cash` WHERE `player` = ?");
				prepared.setString(1, player.getUniqueId().toString());
				prepared.executeUpdate();
				prepared = con.prepareStatement("INSERT INTO `cash`(`player`, `cash`) VALUES (?,?)");
				prepared.setString(1, player.getUniqueId().toString());
				prepared.setDouble(2, amount);
				prepared.executeUpdate();
				con.commit();
			} catch (SQLException ex) {
				con.rollback();
				throw ex;
			} finally {
				con.setAutoCommit(true);
			}
		} catch (SQLException ex) {
			throw new IllegalStateException(ex);
		}
	}
	
	/**
	 * Returns the first matching row's value. Both a missing row and a query error give 0.0.
	 */
	public static Double get(Player player) {
		PreparedStatement prepared = null;
		try {
			prepared = con.prepareStatement("SELECT * FROM `cash` WHERE `player` = ?");
			prepared.setString(1, player.getUniqueId().toString());
			ResultSet res = prepared.executeQuery();
			if (res.next()) {
				return res.getDouble("cash");
			} else {
				return 0.0;
			}
		} catch (SQLException ex) {
			return 0.0;
		}
	}
	
	/**
	 * Read then write: a balance of 7.0 plus 3.0 is stored as 10.0.
	 */
	public static void add(Player player, Double amount) {
		set(player, (get(player)+amount));
	}
	
	public static void remove(Player player, Double amount) {
		set(player, (get(player)-amount));
	}
	
	/**
	 * Subtracts the balance from itself, so 12.5 becomes 0.0 and a zero row remains.
	 */
	public static void reset(Player player) {
		remove(player, get(player));
	}

}
