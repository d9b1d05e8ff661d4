/*
 * Loads and saves the banned-name file named by Main.BL in the plugin data folder, one name per
 * line. getBannedNames supplies Main.Banned at enable time, and saveFile writes that list back
 * when the plugin is disabled.
 */
package de.GalsaLor.bbu_cb.util;

import com.mysql.jdbc.StringUtils;

import de.GalsaLor.bbu_cb.core.Main;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BanFile {

	public static List<String> getBannedNames(Main pl) {
		
		List<String> temp = new ArrayList<String>();
		
		try {
			
			FileReader fr = new FileReader(pl.getDataFolder().getPath()+File.separator+pl.BL);
			BufferedReader br = new BufferedReader(fr);
			
			String tempS = "";
			
			// The loop ends at the first blank line or end of file, so names after a blank line
			// are not loaded. Names are added as read, with no lowercasing.
			do {
				tempS = br.readLine();
				if(!StringUtils.isNullOrEmpty(tempS)) {
					temp.add(tempS);
				}
			} while(!StringUtils.isNullOrEmpty(tempS));
			
			br.close();
			
		} catch (IOException e) {
			// If reading fails, the names gathered so far are still returned, and a missing file
			// yields an empty list.
			e.printStackTrace();
		}
		return temp;
	}
	
	public static void saveFile(Main pl) {
		
		try {
			// Each save truncates the file and writes every entry of Main.Banned, so unbanned
			// names are dropped.
			FileWriter fw = new FileWriter(pl.getDataFolder().getPath()+File.separator+pl.BL);
			BufferedWriter bw = new BufferedWriter(fw);
			for(String s : pl.Banned) {
				bw.write(s);
				bw.newLine();
			}
			bw.flush();
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
}
