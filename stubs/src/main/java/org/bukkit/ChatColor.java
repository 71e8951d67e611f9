// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor
{
	RED;

	public String toString()
	{
		return "\u00a7c";
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
	{
		// Unlike Bukkit, keeps the code letter's case.
		return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
	}
}
