// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		try (InputStream in = new FileInputStream(file))
		{
			// Unlike Bukkit, failures are swallowed unlogged.
			config.values.putAll(new Yaml().load(in));
		}
		catch (Exception e)
		{
		}
		return config;
	}
}
