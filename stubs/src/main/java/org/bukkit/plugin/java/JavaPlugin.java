// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;

import org.bukkit.StubServer;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin
{
	private static final Map<Class<?>, JavaPlugin> loaded = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final String name;
	private FileConfiguration config;

	// Reads plugin.yml before the subclass's field initialisers run.
	public JavaPlugin()
	{
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		name = (String) description.get("name");
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet())
		{
			// Unlike Bukkit, command aliases are not registered.
			commands.put(command.toString().toLowerCase(), new PluginCommand());
		}
		loaded.put(getClass(), this);
	}

	public String getName()
	{
		return name;
	}

	public File getDataFolder()
	{
		return new File(StubServer.pluginsFolder, name);
	}

	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
			config.addDefaults(new Yaml().load(getClass().getClassLoader().getResourceAsStream("config.yml")));
		}
		return config;
	}

	public void saveConfig()
	{
		getDataFolder().mkdirs();
		try
		{
			getConfig().save(new File(getDataFolder(), "config.yml"));
		}
		catch (IOException e)
		{
			// Unlike Bukkit, prints the trace rather than logging it.
			e.printStackTrace();
		}
	}

	public PluginCommand getCommand(String name)
	{
		return commands.get(name.toLowerCase());
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz)
	{
		// Gives null for a class never constructed, where Bukkit throws.
		return clazz.cast(loaded.get(clazz));
	}

	public void onEnable()
	{
	}
}
