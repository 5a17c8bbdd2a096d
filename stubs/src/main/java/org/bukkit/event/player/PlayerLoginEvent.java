// Stand-in for Bukkit's API, not the real one.
package org.bukkit.event.player;

import org.bukkit.command.CommandSender;

public class PlayerLoginEvent{
	/**
	 * Bukkit's Result also has KICK_BANNED and KICK_WHITELIST.
	 */
	public enum Result{
		ALLOWED, KICK_FULL, KICK_OTHER
	}

	CommandSender player;
	Result result;
	public String message;

	public PlayerLoginEvent(CommandSender player, Result result, String message){
		this.player = player;
		this.result = result;
		this.message = message;
	}

	public CommandSender getPlayer(){
		return player;
	}

	public Result getResult(){
		return result;
	}

	public void allow(){
		disallow(Result.ALLOWED, "");
	}

	public void disallow(Result result, String message){
		this.result = result;
		this.message = message;
	}
}
