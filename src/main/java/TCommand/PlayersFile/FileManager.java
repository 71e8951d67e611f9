/*
 * Stores each player's rank ID in a YAML file named by their UUID under the plugin's Players
 * folder. createUser makes that file with ID 0 when it is absent. It runs on join and at the start
 * of every getter and setter, so reads and writes always find a file. Each call reloads the file
 * from disk, and nothing is cached between calls.
 */
package TCommand.PlayersFile;

import TCommand.Core;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class FileManager implements Listener
{
	/**
	 * Resolved once, when this class is first loaded, from the running plugin's data folder.
	 */
	public static final String path = Core.getPlugin(Core.class).getDataFolder().getPath() + "/Players";
	
	public static void createUser(Player player)
	{	
		File myfile;
		FileConfiguration config;
		// mkdir does nothing when the folder already exists.
		new File(path).mkdir();
		
		myfile = new File(path, player.getUniqueId().toString()+".yml");
			
		if(!myfile.exists())
		{
			try
			{
				myfile.createNewFile();
				
				config = YamlConfiguration.loadConfiguration(myfile);
		
				config.set("player", player.getName());
				config.set("RankValue.ID", 0);
				
				
				try
				{
					config.save(myfile);
				}
				catch(Exception e)
				{
					// Create and save failures reach the caller as unchecked exceptions.
					throw new RuntimeException(e);
				}
			} catch (Exception q)
			{
				throw new RuntimeException(q);
			}
			
		}
	}
	
	@EventHandler
	public void onjoin(PlayerJoinEvent e)
	{
		createUser(e.getPlayer());
	}
	
	public static void setHidden(Player player)
	{
		createUser(player);
		File myfile;
		FileConfiguration config;
		myfile = new File(path, player.getUniqueId().toString()+".yml");
		config = YamlConfiguration.loadConfiguration(myfile);
		
		config.set("RankValue.ID", 1);
		
		try
		{
			config.save(myfile);
		} catch(Exception q)
		{
			throw new RuntimeException(q);
		}
		
	}
	
	public static void setShown(Player player)
	{
		createUser(player);
		File myfile;
		FileConfiguration config;
		myfile = new File(path, player.getUniqueId().toString()+".yml");
		config = YamlConfiguration.loadConfiguration(myfile);
		
		config.set("RankValue.ID", 0);
		
		try
		{
			config.save(myfile);
		} catch(Exception q)
		{
			throw new RuntimeException(q);
		}
		
	}
	
	public static int getRankID(Player player)
	{
		createUser(player);
		
		File myfile;
		FileConfiguration config;
		
		myfile = new File(path, player.getUniqueId().toString() + ".yml");
		config = YamlConfiguration.loadConfiguration(myfile);
		
		// A missing key reads as 0, the shown state.
		return config.getInt("RankValue.ID");
	}
}
