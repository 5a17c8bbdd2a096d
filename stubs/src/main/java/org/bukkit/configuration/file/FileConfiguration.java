// Stand-in for Bukkit's API, not the real one.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.*;

public class FileConfiguration{
	Map<String, Object> defaults = new LinkedHashMap<>();
	Map<String, Object> values = new LinkedHashMap<>();
	boolean copyDefaults;

	public void addDefault(String path, Object value){
		defaults.put(path, value);
	}

	public FileConfiguration options(){
		return this;
	}

	public void copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
	}

	public void set(String path, Object value){
		values.put(path, value);
	}

	Object get(String path){
		return values.getOrDefault(path, defaults.get(path));
	}

	public boolean getBoolean(String path){
		return get(path) instanceof Boolean value && value;
	}

	/**
	 * A numeric string such as "7" gives 0 here, whereas Bukkit parses it to 7.
	 */
	public int getInt(String path){
		return get(path) instanceof Number value ? value.intValue() : 0;
	}

	public String getString(String path){
		return Objects.toString(get(path), null);
	}

	public void save(File file) throws IOException{
		Map<String, Object> all = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		all.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(all));
	}

	public void load(File file) throws IOException{
		if(file.exists()){
			Map<String, Object> map = new Yaml().load(Files.readString(file.toPath()));
			if(map != null){
				values.putAll(map);
			}
		}
	}
}
