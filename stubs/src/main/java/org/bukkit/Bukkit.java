// Stand-in for Bukkit's API, not the real one.
package org.bukkit;

import java.util.Collection;

public class Bukkit{
	static Server server;

	public static Server getServer(){
		return server;
	}

	public static Server getPluginManager(){
		return server;
	}

	public static Collection<?> getOnlinePlayers(){
		return server.online.values();
	}
}
