/*
 * Handles /getlang. After a permission check it reports the language of a named online player, or
 * of the console when the first argument is "console" or "server". The language is shown as its
 * name, ISO 639-2 code, ISO 639-3 code or script name. An optional second argument picks the
 * format, and the name is the default. Player languages come from the shared NewTrans.langs map
 * keyed by UUID, while the console uses NewTrans.consoleLang.
 */
package me.bai1.NewTrans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_getlang implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!sender.hasPermission("newtrans.getlang")) {
			sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
			return true;
		}
		
		if(args.length == 0)
		{
			sender.sendMessage(Error.E1.getMessage() + ChatColor.GREEN + "/getlang " + ChatColor.RED + "<player>");	
			return true;
		}
		
		// This is the default format; only exactly two arguments are parsed for a format, so with
		// three or more arguments the extras are ignored and the name is shown.
		String mode = "name";
		// The player is resolved before the format is checked because the invalid-format branch
		// needs it to choose its error. It stays null when no online player matches.
		Player p = Bukkit.getPlayer(args[0]);
		
		if (args.length == 2) {
			if (args[1].equalsIgnoreCase("ISO2")) {
				mode = "ISO2";
			} else if (args[1].equalsIgnoreCase("ISO3")) {
				mode = "ISO3";
			} 
			else if (args[1].equalsIgnoreCase("script")) {
				mode = "script";
			} 
			else {
				// An unknown format with an unknown target reports the E6 message. A valid target,
				// meaning an online player or a console alias, gets the E2 message instead; for
				// example, /getlang console xyz goes to the E2 branch.
				if (p == null && !args[0].equalsIgnoreCase("console") && !args[0].equalsIgnoreCase("server")) {
					sender.sendMessage(Error.E6.getMessage() + ChatColor.GREEN + "/getlang " + ChatColor.GRAY + "<player> " + ChatColor.RED + "<unknowns>");
					return true;
				} else {
					sender.sendMessage(Error.E2.getMessage() + ChatColor.GREEN + "/getlang <player> " + ChatColor.RED + "<unknowns>");
					return true;
				}
			}
		}
		
		String result = "";
		if (args[0].equalsIgnoreCase("console") || args[0].equalsIgnoreCase("server")) {
			if (mode.equalsIgnoreCase("name")) {
				result = NewTrans.consoleLang.getName();
			} else if (mode.equalsIgnoreCase("ISO2"))
			{
				// ISO codes are upper-cased for display, while the console's script name is shown
				// as stored.
				result = NewTrans.consoleLang.getISO_6392().toUpperCase();
			} else if (mode.equalsIgnoreCase("ISO3"))
			{
				result = NewTrans.consoleLang.getISO_6393().toUpperCase();
			}else if (mode.equalsIgnoreCase("script"))
			{
				result = NewTrans.consoleLang.getPhonName();
			}
			
			sender.sendMessage(ChatColor.GREEN + "Language of " + ChatColor.AQUA + "CONSOLE" + ChatColor.GREEN + " is " + ChatColor.AQUA + result);
			return true;
		} else {
			if (p == null) {
				sender.sendMessage(Error.E3.getMessage() + ChatColor.GREEN + "/getlang " + ChatColor.GRAY + "<player>");
				return true;
			}
			// An online player can still be missing from langs, so a null lookup gets its own
			// reply before any getter is called on it.
			Language lang = NewTrans.langs.get(p.getUniqueId());
			if (lang == null) {
				sender.sendMessage(ChatColor.RED + "Player has no language, that's a bit of an issue");
				return true;
			}
			if (mode.equalsIgnoreCase("name"))
			{
				result = lang.getName();
			} else if (mode == "ISO2")
			{
				result = lang.getISO_6392().toUpperCase();
			} else if (mode == "ISO3")
			{
				result = lang.getISO_6393().toUpperCase();
			} else if (mode.equalsIgnoreCase("script"))
			{
				// In this branch the script name is upper-cased, unlike the console branch above.
				result = lang.getPhonName().toUpperCase();
			}
			sender.sendMessage(ChatColor.GREEN + "Language of " + ChatColor.AQUA + p.getName() + ChatColor.GREEN + " is " + ChatColor.AQUA + result);
			return true;
		}
	}
}
