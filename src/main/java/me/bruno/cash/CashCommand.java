/*
 * Handles the cash command. A sender without the configured permission is only shown a balance. A
 * sender with the permission picks a subcommand (alter, add, remove or reset) by its first
 * argument. The code then looks up an online target player by name, changes that player's stored
 * balance through Cash, and replies with a configured message. Configured messages come from the
 * plugin config under "messages.", with & turned into § colour codes and %line% into newlines.
 */
package me.bruno.cash;

import me.bruno.cash.manager.Cash;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CashCommand implements CommandExecutor {
	
	private static Main plugin = Main.getPlugin();
	
	/**
	 * Reads messages.<key> and applies the colour and line-break substitutions, e.g.
	 * "&aDone%line%ok" becomes "§aDone", a newline, then "ok".
	 */
	private static String getS(String key) {
		return plugin.getConfig().getString("messages." + key).replace("&", "§").replace("%line%", "\n");
	}
	
	/**
	 * True only when parseInt accepts the whole string, so "5" passes but "5.0", "abc" or a number
	 * beyond int range fail, and the caller then prints its usage line.
	 */
	private static boolean isInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Null when the sender is not a player, such as the console, so the balance line in the
		// no-argument case goes only to players.
		Player player = sender instanceof Player ? (Player) sender : null;
		if (command.getName().equalsIgnoreCase("cash")) {
			if (args.length >= 0) {
				// Any sender lacking the permission stops here with a balance line, whatever
				// arguments were given.
				if (!sender.hasPermission(plugin.getConfig().getString("configuration.permission"))) {
					sender.sendMessage("§7Seus cash's: §e" + Cash.get(player));
					return true;
				}
				if (args.length == 0) {
					sender.sendMessage("§7Use /cash (alter, add, remove, reset)");
					if (player != null) sender.sendMessage("§7Seus cash's: §e" + Cash.get(player));
					return true;
				}
			} else {
				if (!sender.hasPermission(plugin.getConfig().getString("configuration.permission"))) {
					sender.sendMessage(getS("noArgs"));
					return true;
				}
			}
			if (args[0].equalsIgnoreCase("alter")) {
				if (args.length < 3 || !isInt(args[2])) {
					sender.sendMessage("§7Use /cash alter <player> <int>");
					return true;
				} else {
					Player target = Bukkit.getPlayer(args[1]);
					if (target == null) {
						sender.sendMessage(getS("noPlayer"));
						return true;
					}
					// The int is widened to double, so "/cash alter Steve 10" stores 10.0 and
					// %cash% shows "10.0".
					double c = Integer.parseInt(args[2]);
					Cash.set(target, c);
					sender.sendMessage(getS("alterCash").replace("%cash%", c+"").replace("%player%", target.getName()));
				}
			} else if (args[0].equalsIgnoreCase("add")) {
				if (args.length < 3 || !isInt(args[2])) {
					sender.sendMessage("§7Use /cash add <player> <int>");
					return true;
				} else {
					Player target = Bukkit.getPlayer(args[1]);
					if (target == null) {
						sender.sendMessage(getS("noPlayer"));
						return true;
					}
					double c = Integer.parseInt(args[2]);
					Cash.add(target, c);
					sender.sendMessage(getS("addCash").replace("%cash%", c+"").replace("%player%", target.getName()));
				}
				
			} else if (args[0].equalsIgnoreCase("remove")) {
				if (args.length < 3 || !isInt(args[2])) {
					sender.sendMessage("§7Use /cash remove <player> <int>");
					return true;
				} else {
					Player target = Bukkit.getPlayer(args[1]);
					if (target == null) {
						sender.sendMessage(getS("noPlayer"));
						return true;
					}
					double c = Integer.parseInt(args[2]);
					Cash.remove(target, c);
					sender.sendMessage(getS("removeCash").replace("%cash%", c+"").replace("%player%", target.getName()));
				}
				
			} else if (args[0].equalsIgnoreCase("reset")) {
				if (args.length < 2) {
					sender.sendMessage("§7Use /cash reset <player>");
					return true;
				} else {
					// Only online players resolve; a name with no online match gives null and the
					// noPlayer message.
					Player target = Bukkit.getPlayer(args[1]);
					if (target == null) {
						sender.sendMessage(getS("noPlayer"));
						return true;
					}
					Cash.reset(target);
					sender.sendMessage(getS("resetCash").replace("%player%", target.getName()));
				}
			} else {
				// Any first argument other than the four subcommands ends here.
				sender.sendMessage(getS("noArgs"));
				return true;
			}
		}
		return false;
	}

}
