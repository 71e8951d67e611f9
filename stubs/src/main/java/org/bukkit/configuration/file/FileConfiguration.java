// Bukkit API stand-in: values kept flat under their full path.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.*;

public abstract class FileConfiguration
{
	final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public void addDefaults(Map<String, Object> defaults)
	{
		this.defaults.putAll(defaults);
	}

	public Object get(String path)
	{
		return values.getOrDefault(path, defaults.get(path));
	}

	public String getString(String path)
	{
		return Objects.toString(get(path), null);
	}

	public int getInt(String path)
	{
		Object value = get(path);
		// A stored non-number gives 0, where Bukkit falls back to the default.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void set(String path, Object value)
	{
		values.put(path, value);
	}

	public void save(File file) throws IOException
	{
		Map<String, Object> saved = new LinkedHashMap<>();
		if (options.copyDefaults)
		{
			saved.putAll(defaults);
		}
		saved.putAll(values);
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Unlike Bukkit, creates no missing parent folders.
		Files.write(file.toPath(), new Yaml(style).dump(saved).getBytes("UTF-8"));
	}

	public FileConfigurationOptions options()
	{
		return options;
	}
}
