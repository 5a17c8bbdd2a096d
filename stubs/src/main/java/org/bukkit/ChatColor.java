// Stand-in for Bukkit's API, not the real one.
package org.bukkit;

public enum ChatColor{
	GREEN("a"), RED("c"), GOLD("6");

	String code;

	ChatColor(String code){
		this.code = code;
	}

	public String toString(){
		return "\u00a7" + code;
	}
}
