// Stand-in for Bukkit's API, not the real one.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin{
	public File dataFolder;
	public Logger logger;
	FileConfiguration config;

	public void onLoad(){
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}

	/**
	 * Gives null before reloadConfig has run, whereas Bukkit loads the config first.
	 */
	public FileConfiguration getConfig(){
		return config;
	}

	public void saveConfig(){
		try{
			config.save(new File(dataFolder, "config.yml"));
		}catch(IOException e){
			throw new RuntimeException(e);
		}
	}

	public void reloadConfig(){
		config = new FileConfiguration();
		try{
			config.load(new File(dataFolder, "config.yml"));
		}catch(IOException e){
			throw new RuntimeException(e);
		}
	}

	public Logger getLogger(){
		return logger;
	}
}
