/*
 * Toggles whether a player's rank is hidden, storing the choice through FileManager as a rank ID
 * of 0 (shown) or 1 (hidden). The ToggleRank command flips that ID and runs configured console
 * commands to change or clear the player's tab entry. The chat listener reads the same ID on every
 * message to pick the hidden or shown chat format. onEnable stops early when LuckPerms is not
 * enabled, so no listener or command is registered in that case.
 */
package TCommand;

import TCommand.PlayersFile.FileManager;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Core extends JavaPlugin implements Listener
	{
		/**
		 * Holds the players who hid their rank during this run, in memory only, so it starts empty
		 * after each restart while the stored ID persists.
		 */
		public List<Player> toggleRank = new ArrayList<>();
		public List<Player> getToggleRank()
		{
			return toggleRank;
		}
		
		/**
		 * These strings are read from the config once, when the plugin object is built, so config
		 * edits only apply to a new instance.
		 */
		public final String prefix = colorize(getConfig().getString("Prefix"));
		public final String noperm = colorize(prefix + getConfig().getString("NoPermission"));
		public final String hidden = colorize(prefix + getConfig().getString("RankHidden"));
		public final String shown = colorize(prefix + getConfig().getString("RankShown"));
		
		/**
		 * String.valueOf turns a missing key into the text "null" instead of passing null on to
		 * colorize.
		 */
		public final String TabChangeCommand = colorize(String.valueOf(getConfig().getString("TabChangeCommand")));
		public final String TabPriorityCommand = colorize(String.valueOf(getConfig().getString("TabPriorityCommand")));
		public final String TabClear = colorize(String.valueOf(getConfig().getString("TabClear")));
		
		public String chatformathidden = colorize(String.valueOf(getConfig().getString("HiddenRankChatFormat")));
		public String chatformat = colorize(String.valueOf(getConfig().getString("ShownRankChatFormat")));
		
		/**
		 * Translates '&' color codes, e.g. "&cHi" becomes red "Hi".
		 */
		public String colorize(String s)
		{
			return ChatColor.translateAlternateColorCodes('&', s);
		}
		
		@Override
		public void onEnable()
			{
				if(Bukkit.getPluginManager().isPluginEnabled("LuckPerms") == false)
				{
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"-----------------------------------");
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"");
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"ToggleRank v0.1 by ExampleDev");
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"");
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"ERROR! plugin will not work without LuckPerms!");
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"-----------------------------------");
					Bukkit.getPluginManager().disablePlugin(this);
					return;
				}
				
				Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"-----------------------------------");
				Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"");
				Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"ToggleRank v0.1 by ExampleDev");
				Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"");
				Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"Please make sure that PlaceholderAPI is installed!");
				Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"And do /papi ecloud download LuckPerms & /papi reload");
				Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"-----------------------------------");
				
				// Writes any default config keys that are absent into the saved file.
				getConfig().options().copyDefaults(true);
				saveConfig();
				
				Bukkit.getPluginManager().registerEvents(this, this);
				Bukkit.getPluginManager().registerEvents(new FileManager(), this);
				
				getCommand("ToggleRank").setExecutor(new CommandExecutor()
				{	
					@Override
					public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
					{
						if(!(sender instanceof Player))
						{
							// Console and other non-player senders get no reply.
							return true;
						}
						else
						{
							Player player = (Player) sender;
							if(!(player.hasPermission("ToggleRank.use")))
							{
								player.sendMessage(noperm);
								return true;
							}
							else
							{
								// ID 0 means shown, so this branch hides the rank; "$p" in each
								// configured command is swapped for the player name before the
								// console runs it.
								if(FileManager.getRankID(player) == 0)
								{
									FileManager.setHidden(player);
									String cmd1 = TabChangeCommand.replace("$p", player.getName());
									String cmd2 = TabPriorityCommand.replace("$p", player.getName());

									Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd1);
									Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd2);
									
									player.sendMessage(hidden);
									getToggleRank().add(player);
									return true;
									
								} else if(FileManager.getRankID(player) == 1)
								{
									// Showing runs only the single clear command, unlike hiding,
									// which runs two.
									FileManager.setShown(player);
									String cmd3 = TabClear.replace("$p", player.getName());
									Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd3);
									getToggleRank().remove(player);
									player.sendMessage(shown);
								}
							}
						}
						return true;
					}
				});
				
			}
		

		@EventHandler
		public void onchat(AsyncPlayerChatEvent e)
		{
			Player p = e.getPlayer();
			
			// Each getRankID call reads the player's file again, so this chain can read it twice
			// per message.
			if(FileManager.getRankID(p) == 1)
			{
				String prefix = PlaceholderAPI.setPlaceholders(p, "%luckperms_prefix%");
				// the message becomes part of the format string, so '%' must be escaped
				prefix = colorize(chatformathidden + colorize(e.getMessage()).replace("%", "%%")).replace("$player", p.getName());
				
				e.setFormat(prefix);
				
			} else if (FileManager.getRankID(p) == 0)
			{
				String prefix = PlaceholderAPI.setPlaceholders(p, "%luckperms_prefix%");
				// Doubling every '%' stops prefix and name text from being read as format
				// specifiers; e.g. a prefix "100%" becomes "100%%" and prints as "100%". The
				// colorized message is then appended with the same escaping.
				String format = chatformat.replace("$prefix", prefix).replace("$player", p.getName()).replace("%", "%%");		
				
				e.setFormat(format + colorize(e.getMessage()).replace("%", "%%"));
			}
		}
		
	}
