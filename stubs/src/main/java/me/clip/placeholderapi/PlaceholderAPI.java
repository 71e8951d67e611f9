// PlaceholderAPI stand-in: %luckperms_prefix% is the player's prefix.
package me.clip.placeholderapi;

import org.bukkit.StubServer;
import org.bukkit.entity.Player;

public class PlaceholderAPI
{
	public static String setPlaceholders(Player player, String text)
	{
		return text.replace("%luckperms_prefix%", ((StubServer.StubPlayer) player).prefix);
	}
}
