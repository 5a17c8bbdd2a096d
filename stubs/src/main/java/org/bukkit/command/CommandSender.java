// Stand-in for Bukkit's API, not the real one.
package org.bukkit.command;

import java.util.Collection;
import org.bukkit.Bukkit;
import org.bukkit.permissions.Permission;

public class CommandSender{
	String name;
	Collection<String> permissions;

	// null permissions: all, as the console
	public CommandSender(String name, Collection<String> permissions){
		this.name = name;
		this.permissions = permissions;
	}

	public void sendMessage(String message){
		Bukkit.getServer().out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission){
		return permissions == null || permissions.contains(permission);
	}

	public boolean hasPermission(Permission permission){
		return hasPermission(permission.getName());
	}
}
