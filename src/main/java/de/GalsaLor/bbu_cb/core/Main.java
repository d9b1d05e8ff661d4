/*
 * Plugin entry point that owns the ban list and alert list read and changed by Cmd and Event.
 * onEnable makes sure both text files exist and loads them into the lists. It then registers the
 * listener and the /bbu executor. onDisable writes both lists back, and between those calls the
 * lists live only in memory.
 */
package de.GalsaLor.bbu_cb.core;

import com.mysql.jdbc.StringUtils;

import de.GalsaLor.bbu_cb.util.AlertFile;
import de.GalsaLor.bbu_cb.util.BanFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	private String loading = "[BanBadUsernames] Loading..... (CraftBukkit)";
	private String loaded = "[BanBadUsernames] Plugin successfully loaded (CraftBukkit)";
	
	/**
	 * This must match a command declared in the plugin description, otherwise getCommand returns
	 * null in onEnable.
	 */
	protected String cmd = "bbu";
	protected String Perms_execute = "bbu.execute";
	protected String Perms_broadcast = "bbu.seeBroadcast";
	
	public String BL = "BanList.txt";
	public String AL = "AlertList.txt";
	
	/**
	 * Public and mutable: Cmd adds and removes lowercased entries, and Event reads them on every
	 * login and join.
	 */
	public List<String> Banned = new ArrayList<String>();
	public List<String> toAlert = new ArrayList<String>();
	
	public void onEnable() {
		System.out.print(loading);
		
		// First file write (if not exists or empty)
		try {
			// Runs before the loads so each reader finds a file; any error it throws is ignored.
			firstWrite();
		} catch(IOException e) {
		}
		
		// Pre Load
		Banned = BanFile.getBannedNames(this);
		// Both loads replace the initial empty lists with new lists read from disk.
		toAlert = AlertFile.getAlertStrings(this);
		
		// Register Listener
		getServer().getPluginManager().registerEvents(new Event(this), this);
		
		//Register commands executors
		getCommand(cmd).setExecutor(new Cmd(this));
		
		System.out.print(loaded);
	}
	
	/**
	 * The lists reach disk only here, and each file is rewritten in full from the current list.
	 */
	public void onDisable() {
		AlertFile.saveFile(this);
		BanFile.saveFile(this);
	}
	
	/**
	 * For each file, if it cannot be opened (for example because it is missing) or its first line
	 * is empty, it is created or truncated to an empty file. A file whose first line has text is
	 * left as it is.
	 */
	private void firstWrite() throws FileNotFoundException, IOException {
		FileWriter fw = null;
		BufferedWriter bw = null;
		
		getDataFolder().mkdirs();
		String basic = getDataFolder().getPath()+File.separator;
		
		try {
			
			BufferedReader br = new BufferedReader(new FileReader(basic+BL));
			
			if(StringUtils.isNullOrEmpty(br.readLine())) {
				fBL(fw, basic, bw);
			}
			br.close();
			
		} catch(Exception ex) {
			
			fBL(fw, basic, bw);
			
		}
		
		try {
			
			BufferedReader br = new BufferedReader(new FileReader(basic+AL));
			
			if(StringUtils.isNullOrEmpty(br.readLine())) {
				fAL(fw, basic, bw);
			}
			br.close();
			
		} catch(Exception ex) {
			
			fAL(fw, basic, bw);
			
		}
		
	}
	
	/**
	 * Opening a new FileWriter creates or truncates the file, so writing "" leaves it empty. fw
	 * and bw arrive null and are only used locally.
	 */
	private void fBL(FileWriter fw, String basic, BufferedWriter bw) {
		try {
			fw = new FileWriter(basic+BL);
			bw = new BufferedWriter(fw);
			bw.write("");
			bw.flush();
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void fAL(FileWriter fw, String basic, BufferedWriter bw) {
		try {
			fw = new FileWriter(basic+AL);
			bw = new BufferedWriter(fw);
			bw.write("");
			bw.flush();
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
