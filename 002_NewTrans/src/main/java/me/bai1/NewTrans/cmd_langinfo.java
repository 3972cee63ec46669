/*
 * Handles /langinfo: it resolves one argument through the plugin's findLang and prints that
 * language's name, ISO 639-2 code, ISO 639-3 code and script name. When extra arguments are given,
 * findLang still runs on the first one, but only to decide which error to send.
 */
package me.bai1.NewTrans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class cmd_langinfo implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Get plugin
		NewTrans plugin = (NewTrans) Bukkit.getServer().getPluginManager().getPlugin("NewTrans");

		if (!sender.hasPermission("newtrans.langinfo")) {
			sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
			return true;
		}
		
		if (args.length == 0)
		{
			sender.sendMessage(Error.E1.getMessage() + ChatColor.GREEN + "/langinfo " + ChatColor.RED + "<language>");
			return true;
		}
		
		// With extra arguments, a first argument that findLang resolves to null gets the E8
		// message and any other gets the E2 message; neither path shows info.
		if (args.length > 1)
		{
			// Find arguements passed.
			Language lang = plugin.findLang(args[0]);
			if (lang == null)
			{
				sender.sendMessage(Error.E8.getMessage() + ChatColor.GREEN + "/langinfo " + ChatColor.GRAY + "<language>" + ChatColor.RED + "<unknowns>");
				return true;
			}
			sender.sendMessage(Error.E2.getMessage() + ChatColor.GREEN + "/langinfo <language>" + ChatColor.RED + "<unknowns>");
			return true;	
		}
		
		Language lang = plugin.findLang(args[0]);
		
		// A null from findLang is answered with the E4 message and the usage line.
		if (lang == null)
		{
			sender.sendMessage(Error.E4.getMessage() + ChatColor.GREEN + "/langinfo " + ChatColor.GRAY + "<language>");
			return true;
		}
		
		sender.sendMessage(ChatColor.GREEN + "Language name: " + ChatColor.AQUA + lang.getName());
		
		sender.sendMessage(ChatColor.GREEN + "Language ISO 639-2: " + ChatColor.AQUA + lang.getISO_6392().toUpperCase());
		
		sender.sendMessage(ChatColor.GREEN + "Language ISO 639-3: " + ChatColor.AQUA + lang.getISO_6393().toUpperCase());
		
		// The script name is shown as stored, while both ISO codes are upper-cased.
		sender.sendMessage(ChatColor.GREEN + "Language name in relevant script: " + ChatColor.AQUA + lang.getPhonName());
		return true;
	}
}
