// Stand-in for Bukkit's API, not the real one.
package org.bukkit.event.server;

public class ServerListPingEvent{
	public int max;

	public void setMaxPlayers(int max){
		this.max = max;
	}
}
