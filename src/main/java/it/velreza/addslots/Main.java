/*
 * Overrides the player cap that a Minecraft server advertises and enforces, using the 'maxslots'
 * config value. onLoad seeds and saves the defaults. onEnable registers the class as its own
 * listener, but only when 'enabled' is true. The ping and login handlers then read 'maxslots' from
 * the shared config on every event. The addslots command reads, changes and reloads that same
 * config, so a new limit applies to the next ping or login without a restart.
 */
package it.velreza.addslots;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent.Result;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	
	@Override
	public void onLoad(){
		getConfig().addDefault("enabled", true);
		getConfig().addDefault("maxslots",30);
		getConfig().addDefault("FullMSG", "This server is FULL!");
		// copyDefaults lets saveConfig add any missing default keys to the file while keeping
		// values already there. reloadConfig then reads the file again from disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
	}
	
	@Override
	public void onEnable(){
		// 'enabled' is read only here and in the getconfig output. When it is false the handlers
		// are never registered, but the command still works. A later change takes effect only at
		// the next enable.
		if(getConfig().getBoolean("enabled")){
			Bukkit.getServer().getPluginManager().registerEvents(this, this);
			getLogger().info("#######################################################");
			getLogger().info("##                   AddSlots 1.0                    ##");
			getLogger().info("##                 By SlotDev                        ##");
			getLogger().info("##                 Status: ENABLED                   ##");
			getLogger().info("#######################################################");
		}
	}
	
	
	@Override
	public void onDisable(){
		getLogger().info("#######################################################");
		getLogger().info("##                   AddSlots 1.0                    ##");
		getLogger().info("##                 By SlotDev                        ##");
		getLogger().info("##                 Status: DISABLED                  ##");
		getLogger().info("#######################################################");
		Bukkit.getPluginManager().disablePlugin(this);
	}
	
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onServerListPing(ServerListPingEvent e){
		// The limit is read on every ping, so a value changed by set or reload shows in the server
		// list at once.
		e.setMaxPlayers(getConfig().getInt("maxslots"));
	}
	
	/**
	 * HIGHEST priority runs after the lower priorities, so the result checked here already
	 * includes their decisions.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerLogin(PlayerLoginEvent e){
		// Only full-server and allowed logins are reconsidered, and any other result passes
		// through unchanged. Both branches apply the same rule. With maxslots 30, 29 players
		// online gives 29 < 30 and the login is allowed. With 30 online the login is refused
		// unless the player has addslots.full.
		if(e.getResult() == Result.KICK_FULL){
			if(Bukkit.getOnlinePlayers().size() < getConfig().getInt("maxslots")){
				e.allow();
			}else{
				if(e.getPlayer().hasPermission("addslots.full")){
					e.allow();
					return;
				}
				// The refusal uses KICK_OTHER rather than KICK_FULL and shows the configured
				// message in red.
				e.disallow(Result.KICK_OTHER, ChatColor.RED+getConfig().getString("FullMSG"));
			}
		}else if(e.getResult() == Result.ALLOWED){
			if(Bukkit.getOnlinePlayers().size() < getConfig().getInt("maxslots")){
				e.allow();
			}else{
				if(e.getPlayer().hasPermission("addslots.full")){
					e.allow();
					return;
				}
				e.disallow(Result.KICK_OTHER, ChatColor.RED+getConfig().getString("FullMSG"));
			}
		}
	}
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("addslots")){
			if (!sender.hasPermission(new Permission("addslots.admin"))) {
				sender.sendMessage(ChatColor.GOLD + "-----------------AddSlots-----------------");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.RED + "You are not allowed to use this command!");
				sender.sendMessage(ChatColor.GOLD + "Plugin by SlotDev");		
				sender.sendMessage("");
				sender.sendMessage(ChatColor.GOLD + "-------------------------------------------");
					return true;
				}
			if(args.length <= 0){
				sender.sendMessage(ChatColor.GOLD+"------------AddSlots v1.0----------------");
				sender.sendMessage(ChatColor.GOLD+"by SlotDev");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.GREEN+"/addslots help - Show all commands");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.GOLD+"------------------------------------------");
				// Returning false also makes Bukkit send the command's usage text after this menu.
				return false;
			}else{
				// Subcommand names are compared case-sensitively. A name that matches nothing
				// falls through to the final return false.
				if(args[0].equals("getconfig")){
					sender.sendMessage(ChatColor.GOLD+"------------AddSlots v1.0----------------");
					sender.sendMessage("");
					if(getConfig().getBoolean("enabled")){
						sender.sendMessage(ChatColor.GOLD+"Enabled: "+ChatColor.GREEN+getConfig().getBoolean("enabled"));
					}else{
						sender.sendMessage(ChatColor.GOLD+"Enabled: "+ChatColor.RED+getConfig().getBoolean("enabled"));
					}
					sender.sendMessage("");
					sender.sendMessage(ChatColor.GOLD+"MaxSlots: "+ChatColor.GREEN+getConfig().getString("maxslots"));
					sender.sendMessage("");
					sender.sendMessage(ChatColor.GOLD+"------------------------------------------");
					return true;
				}
				if(args[0].equals("help")){
					sender.sendMessage(ChatColor.GOLD+"------------AddSlots v1.0----------------");
					sender.sendMessage(ChatColor.GOLD+"by SlotDev");
					sender.sendMessage("");
					sender.sendMessage(ChatColor.GREEN+"/addslots help - Show all commands");
					sender.sendMessage(ChatColor.GREEN+"/addslots getconfig - Get config of AddSlots");
					sender.sendMessage(ChatColor.GREEN+"/addslots set [x] - Set X max slots");
					sender.sendMessage(ChatColor.GREEN+"/addslots reload - Reload plugin");
					sender.sendMessage("");
					sender.sendMessage(ChatColor.GOLD+"------------------------------------------");
					return true;
				}
				if(args[0].equals("set")){
					Integer slots = null;
					// Only exactly one value after "set" is parsed. Integer.valueOf also accepts
					// signed input such as -5 or +5. The reply echoes the raw argument, so "+5" is
					// shown as typed.
					if(args.length == 2){
						try{
							slots = Integer.valueOf(args[1]);
						}catch(NumberFormatException ex){
							// not a number: fall through to the usage message
						}
					}
					if(slots != null){
						getConfig().set("maxslots", slots);
						// Saving writes the new limit to the file, so a later reload or restart
						// keeps it.
						saveConfig();
						sender.sendMessage(ChatColor.GOLD+"[AddSlots] Slots set to: "+ChatColor.GREEN+args[1]);
						getLogger().info("Slots set to "+args[1]);
						return true;
					}else{
						sender.sendMessage(ChatColor.GOLD+"------------AddSlots v1.0----------------");
						sender.sendMessage(ChatColor.GOLD+"by SlotDev");
						sender.sendMessage("");
						sender.sendMessage(ChatColor.GREEN+"/addslots set X - Set X max slots");
						sender.sendMessage("");
						sender.sendMessage(ChatColor.GOLD+"------------------------------------------");
						return false;
					}
				}
				if(args[0].equals("reload")){
					// This reads the file again, replacing the in-memory values, but it does not
					// change whether the listeners are registered.
					reloadConfig();
					sender.sendMessage(ChatColor.GOLD+"[AddSlots] "+ChatColor.GREEN+"Config reloaded!");
					return true;
				}
			}
		}
		
		return false;
	}
}
