/*
 * Handles the /bbu command that manages the ban and alert lists held by Main. onCommand checks the
 * execute permission, then routes on the first argument (ban or alert) and the second (add,
 * remove, list). Names and keywords are lowercased before they are stored or looked up, so case
 * does not matter. Adding a ban also kicks a matching online player through onBan. Changes stay in
 * Main's lists until Main writes them to disk on disable.
 */
package de.GalsaLor.bbu_cb.core;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Cmd implements CommandExecutor {
	
	// Main calling
	private Main pl;
	public Cmd(Main pl) {
		this.pl = pl;
	}
	
	// Strings
	private String noPerms = "You don't have permission to execute this Command!";
	private String Ban_help = "/bbu ban <add|remove|list>";
	private String Alert_help = "/bbu alert <add|remove|list|>";
	/**
	 * %u% is replaced with the name exactly as typed, not the lowercased form that is stored.
	 */
	private String Banned = "Username '%u%' got banned from the Network!";
	private String unBanned = "Username '%u%' got unbanned from the Network!";
	private String alreadyBanned = "This Username is already banned!";
	private String notExistingUB = "This Username is not banned!";
	/**
	 * %a% is replaced with the keyword as typed, while the list keeps its lowercased form.
	 */
	private String Alerted = "Alert for '%a%' added!";
	private String unAlerted = "Alert for '%a%' removed!";
	private String alreadyAlerted = "Alert already set on this keyword!";
	private String notExistingUA = "There is no Alert on this keyword!";

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Returning false makes Bukkit also show the command's usage text from the plugin
		// description.
		if(!sender.hasPermission(pl.Perms_execute)) {
			sendMessage(sender, noPerms, ChatColor.RED);
			return false;
		} else {
			// Every subcommand needs at least two arguments, so "/bbu ban" alone only prints the
			// help lines.
			if(args.length<2) {
				help_dialogue(sender);
				return false;
			}
			if(args[0].equalsIgnoreCase("ban")) {
				// add and remove also need the name in args[2]; "/bbu ban add" with no name fails
				// this test and reaches the help in the final else.
				if(args[1].equalsIgnoreCase("add") && args.length > 2) {
					if(!pl.Banned.contains(args[2].toLowerCase())) {
						pl.Banned.add(args[2].toLowerCase());
						sendMessage(sender, Banned.replace("%u%", args[2]), ChatColor.GREEN);
						
						onBan(args[2].toLowerCase());
						
					} else {
						sendMessage(sender, alreadyBanned, ChatColor.GOLD);
					}
				} else if(args[1].equalsIgnoreCase("remove") && args.length > 2) {
					if(pl.Banned.contains(args[2].toLowerCase())) {
						pl.Banned.remove(args[2].toLowerCase());
						sendMessage(sender, unBanned.replace("%u%", args[2]), ChatColor.GREEN);
					} else {
						sendMessage(sender, notExistingUB, ChatColor.GOLD);
					}
				} else if(args[1].equalsIgnoreCase("list")) {
					// Numbering starts at 1 and follows list order, which is insertion order, or
					// file order after a load. An empty list prints nothing.
					Integer i = 1;
					for(String s : pl.Banned) {
						sendMessage(sender, i+". "+s, ChatColor.GRAY);
						i = i+1;
					}
				} else {
					help_dialogue(sender);
				}
			}
			// This is a plain if rather than else-if. Only one branch can match args[0], and any
			// other first word prints nothing and still returns true.
			if(args[0].equalsIgnoreCase("alert")) {
				if(args[1].equalsIgnoreCase("add") && args.length > 2) {
					if(!pl.toAlert.contains(args[2].toLowerCase())) {
						pl.toAlert.add(args[2].toLowerCase());
						sendMessage(sender, Alerted.replace("%a%", args[2]), ChatColor.GREEN);
					} else {
						sendMessage(sender, alreadyAlerted, ChatColor.GOLD);
					}
				} else if(args[1].equalsIgnoreCase("remove") && args.length > 2) {
					if(pl.toAlert.contains(args[2].toLowerCase())) {
						pl.toAlert.remove(args[2].toLowerCase());
						sendMessage(sender, unAlerted.replace("%a%", args[2]), ChatColor.GREEN);
					} else {
						sendMessage(sender, notExistingUA, ChatColor.GOLD);
					}
				} else if(args[1].equalsIgnoreCase("list")) {
					Integer i = 1;
					for(String s : pl.toAlert) {
						sendMessage(sender, i+". "+s, ChatColor.GRAY);
						i = i+1;
					}
				} else {
					help_dialogue(sender);
				}
			}
		}
		return true;
	}
	
	private void help_dialogue(CommandSender sender) {
		sendMessage(sender, Ban_help, ChatColor.DARK_GREEN);
		sendMessage(sender, Alert_help, ChatColor.DARK_GREEN);
	}
	
	private void sendMessage(CommandSender sender, String s, ChatColor c) {
		sender.sendMessage(c + s);
	}
	
	/**
	 * s arrives lowercased; the loop kicks only the first online player whose name matches
	 * ignoring case, then stops.
	 */
	private void onBan(String s) {
		for(Player p : pl.getServer().getOnlinePlayers()) {
			if(p.getName().toLowerCase().equalsIgnoreCase(s)) {
				p.kickPlayer("§cBanned: Inappropriate Username");
				break;
			}
		}
	}

}
