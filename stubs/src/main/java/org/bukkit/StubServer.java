// Minecraft server stand-in: loads ./plugins/*.jar and runs console lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StubServer implements Server, PluginManager, ConsoleCommandSender
{
	public static File pluginsFolder = new File("plugins");
	private final Set<String> enabled = new HashSet<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
	private final Map<String, StubPlayer> players = new HashMap<>();

	public StubServer(String... otherPlugins)
	{
		enabled.addAll(Arrays.asList(otherPlugins));
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception
	{
		StubServer server = new StubServer(args);
		for (File jar : pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar")))
		{
			server.load(jar);
		}
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line = console.readLine(); line != null; line = console.readLine())
		{
			try
			{
				server.run(line);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void load(File plugin) throws Exception
	{
		URLClassLoader loader = new URLClassLoader(new URL[] { plugin.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin loaded = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugins.add(loaded);
		enabled.add(loaded.getName());
		loaded.onEnable();
	}

	public void run(String line) throws Exception
	{
		String[] words = line.split(" ", 3);
		StubPlayer player = words.length > 1 ? players.computeIfAbsent(words[1], StubPlayer::new) : null;
		if (words[0].equals("join"))
		{
			call(new PlayerJoinEvent(player));
		}
		else if (words[0].equals("op"))
		{
			player.op = true;
		}
		else if (words[0].equals("prefix"))
		{
			player.prefix = words[2];
		}
		else if (words[0].equals("chat") && words[2].startsWith("/"))
		{
			dispatchCommand(player, words[2].substring(1));
		}
		else if (words[0].equals("chat"))
		{
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, words[2]);
			call(event);
			System.out.println(String.format(event.getFormat(), player.getName(), event.getMessage()));
		}
		else
		{
			dispatchCommand(this, line);
		}
	}

	private void call(Object event) throws Exception
	{
		for (Map.Entry<Listener, Plugin> listener : listeners.entrySet())
		{
			for (Method method : listener.getKey().getClass().getMethods())
			{
				if (isPluginEnabled(listener.getValue().getName()) && method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
				{
					method.invoke(listener.getKey(), event);
				}
			}
		}
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine)
	{
		String[] words = commandLine.split(" ");
		for (JavaPlugin plugin : plugins)
		{
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null && isPluginEnabled(plugin.getName()))
			{
				// Unlike Bukkit, skips the plugin.yml permission check and needs an executor to
				// have been set, with no fallback to the plugin.
				return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command: " + commandLine);
		return false;
	}

	public boolean isPluginEnabled(String name)
	{
		return enabled.contains(name);
	}

	public void disablePlugin(Plugin plugin)
	{
		// Unlike Bukkit, only forgets the name: onDisable is not called and listeners stay
		// registered, though call skips them.
		enabled.remove(plugin.getName());
	}

	public void registerEvents(Listener listener, Plugin plugin)
	{
		listeners.put(listener, plugin);
	}

	public void sendMessage(String message)
	{
		System.out.println(message);
	}

	// An operator has every permission.
	public static class StubPlayer implements Player
	{
		private final String name;
		boolean op;
		public String prefix = "";

		public StubPlayer(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}

		public UUID getUniqueId()
		{
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
		}

		public boolean hasPermission(String permission)
		{
			// Ignores plugin.yml permission defaults, which Bukkit applies to operators and others
			// alike.
			return op;
		}

		public void sendMessage(String message)
		{
			System.out.println("[to " + name + "] " + message);
		}
	}
}
