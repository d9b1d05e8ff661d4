/*
 * Reacts to player logins and joins using Main's ban and alert lists. onPreLogin refuses listed
 * names before the player enters. onJoin collects every alert keyword found inside the joining
 * name and builds one colored message with PlayerString. It sends that message to players with the
 * broadcast permission and prints a color-stripped copy to standard error.
 */
package de.GalsaLor.bbu_cb.core;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;

public class Event implements Listener{

	// Plugin Calling
	private Main pl;
	public Event(Main pl) {
		this.pl = pl;
	}
	
	@EventHandler
	public void onPreLogin(PlayerPreLoginEvent e) {
		// The lowercased login name is compared with the list, so "BadName" is refused when
		// "badname" is stored.
		if(pl.Banned.contains(e.getName().toLowerCase())) {
			e.disallow(PlayerPreLoginEvent.Result.KICK_BANNED, "§cBanned: Inappropriate Username");
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		List<String> contents = new ArrayList<String>();
		
		if(pl.Banned.contains(e.getPlayer().getName().toLowerCase())) {
			// This should never happen
			return;
		} else {
			for(String s : pl.toAlert) {
				String name = e.getPlayer().getName().toLowerCase();
				// This is a substring match on lowercased text: keyword "bad" matches the name
				// "XBadGuy" because "xbadguy" contains "bad".
				if(name.contains(s.toLowerCase())) {
					contents.add(s);
				}
			}
			// Only alert when the name contains at least one keyword
			if(contents.isEmpty()) {
				return;
			}
			String msg = PlayerString(e.getPlayer(), contents);
			for(Player p : Bukkit.getOnlinePlayers() ) {
				if(p.hasPermission(pl.Perms_broadcast)) {
					p.sendMessage(msg);
				}
			}
			System.err.print(forConsole(msg));
		}
		
	}
	
	/**
	 * Keywords are joined with ", " except after the last one, so ["bad","evil"] gives "bad,
	 * evil".
	 */
	private String PlayerString(Player p, List<String> list) {
		String s = "§c[BBU ALERT] §6"+p.getName()+"§7's Username contains: "+"§a";
		StringBuilder b = new StringBuilder();
		Integer size = 0;
		for(String l : list) {
			b.append(l);
			size = size + 1;
			if(size!=list.size()) {
				b.append(", ");
			}
		}
		return s+b.toString();
	}
	
	/**
	 * Removes only the four color codes that PlayerString inserts, so the console gets plain text.
	 */
	private String forConsole(String s) {
		s = s.replace("§c", "");
		s = s.replace("§6", "");
		s = s.replace("§7", "");
		s = s.replace("§a", "");
		return s;
	}
	
}
