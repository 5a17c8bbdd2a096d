// Stand-in for Bukkit's API, not the real one.
package org.bukkit.permissions;

public class Permission{
	String name;

	public Permission(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
