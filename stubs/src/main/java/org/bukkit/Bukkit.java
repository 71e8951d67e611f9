// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit
{
	static Server server;

	public static Server getServer()
	{
		return server;
	}

	/**
	 * Casts the server, unlike Bukkit's server.getPluginManager().
	 */
	public static PluginManager getPluginManager()
	{
		return (PluginManager) server;
	}

	public static ConsoleCommandSender getConsoleSender()
	{
		return (ConsoleCommandSender) server;
	}
}
