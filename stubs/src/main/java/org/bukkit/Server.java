// Stand-in for a Bukkit server, not the real one: loads a plug-in, takes console lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent.Result;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
	public PrintStream out;
	int limit;
	Map<String, CommandSender> online = new HashMap<>();
	List<Object[]> handlers = new ArrayList<>();
	Map<String, Map<String, String>> commands;
	JavaPlugin plugin;
	boolean enabled;

	public static void main(String[] args) throws Exception{
		Server server = new Server(System.out, Integer.getInteger("maxPlayers", 20), new File("plugins"), new File(args[0]));
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine() && server.line(in.nextLine())){
		}
		server.line("stop");
	}

	public Server(PrintStream out, int limit, File plugins, File jar) throws Exception{
		this.out = out;
		this.limit = limit;
		Bukkit.server = this;
		URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
		String name = (String) yml.get("name");
		commands = (Map<String, Map<String, String>>) yml.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(plugins, name);
		plugin.reloadConfig();
		plugin.logger = new Logger(name, null){
			public void log(LogRecord record){
				out.println("[" + name + "] " + record.getMessage());
			}
		};
		plugin.onLoad();
		enabled = true;
		plugin.onEnable();
	}

	// false once the server stops
	public boolean line(String line) throws Exception{
		String[] words = line.trim().split("\\s+");
		if(words[0].equals("stop")){
			disablePlugin(plugin);
			return false;
		}else if(words[0].equals("join")){
			CommandSender player = new CommandSender(words[1], List.of(words).subList(2, words.length));
			boolean full = online.size() >= limit;
			PlayerLoginEvent event = new PlayerLoginEvent(player, full ? Result.KICK_FULL : Result.ALLOWED, full ? "The server is full!" : "");
			call(event);
			if(event.getResult() == Result.ALLOWED){
				online.put(words[1], player);
				out.println(words[1] + " joined");
			}else{
				out.println(words[1] + " was kicked: " + event.message);
			}
		}else if(words[0].equals("ping")){
			ServerListPingEvent event = new ServerListPingEvent();
			event.max = limit;
			call(event);
			out.println("Players: " + online.size() + "/" + event.max);
		}else{
			CommandSender sender = online.get(words[0]);
			if(sender == null){
				sender = new CommandSender("CONSOLE", null);
			}else{
				words = Arrays.copyOfRange(words, 1, words.length);
			}
			Map<String, String> command = commands.get(words[0]);
			if(command == null){
				out.println("Unknown command");
			}else if(!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))){
				sender.sendMessage(command.get("usage").replace("<command>", words[0]));
			}
		}
		return true;
	}

	/**
	 * A handler that throws propagates out of this stub as an exception, whereas Bukkit catches
	 * and logs it and carries on with the other handlers.
	 */
	void call(Object event) throws Exception{
		for(Object[] handler : handlers){
			Method method = (Method) handler[1];
			if(method.getParameterTypes()[0].isInstance(event)){
				method.invoke(handler[0], event);
			}
		}
	}

	public Server getPluginManager(){
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin){
		// Only public methods are found here; Bukkit also registers non-public handler methods
		// declared on the listener class.
		for(Method method : listener.getClass().getMethods()){
			if(method.isAnnotationPresent(EventHandler.class)){
				handlers.add(new Object[]{listener, method});
			}
		}
		handlers.sort(Comparator.comparing(handler -> ((Method) handler[1]).getAnnotation(EventHandler.class).priority()));
	}

	/**
	 * Registered handlers stay in place after disabling, unlike Bukkit, which unregisters the
	 * plug-in's listeners.
	 */
	public void disablePlugin(JavaPlugin plugin){
		if(enabled){
			enabled = false;
			plugin.onDisable();
		}
	}
}
