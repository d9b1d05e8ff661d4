// Stand-in for the Bukkit API: a command, as handed to a CommandExecutor.
package org.bukkit.command;

public abstract class Command {
}
