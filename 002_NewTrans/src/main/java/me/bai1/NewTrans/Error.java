/*
 * Fixed red chat messages for command errors: each constant joins up to three faults (parameter
 * count, offline user, unknown language) into one text ending in a space, read back through
 * getMessage.
 */
package me.bai1.NewTrans;

import org.bukkit.ChatColor;

public enum Error
{
	E1(ChatColor.RED + "Too few parameters. "), E2(ChatColor.RED + "Too many parameters. "), E3(ChatColor.RED + "User not online. "), E4(
			ChatColor.RED + "Language not found. "), E5(ChatColor.RED + "Too few parameters. User not online. "), E6(ChatColor.RED
			+ "Too many parameters. User not online. "), E7(ChatColor.RED + "Too few parameters. Language not found. "), E8(
			ChatColor.RED + "Too many parameters. Language not found. "), E9(ChatColor.RED + "User not online. Language not found. "), E10(
			ChatColor.RED + "Too many parameters. User not online. Language not found. ");

	private String message;

	public String getMessage()
	{
		return message;
	}

	Error(String message)
	{
		this.message = message;
	}
}
