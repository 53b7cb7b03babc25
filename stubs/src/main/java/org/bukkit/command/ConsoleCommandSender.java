// Bukkit stand-in: see README.md.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
