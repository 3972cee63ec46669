/*
 * Handles /langreport: it prints the console's language and then the language of each online
 * player. One format applies to every line, chosen by an optional case-insensitive argument (iso2,
 * iso3 or script), with the name as the default. It uses the same newtrans.getlang permission as
 * /getlang and reads NewTrans.consoleLang and the UUID-keyed NewTrans.langs map.
 */
package me.bai1.NewTrans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_langreport implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!sender.hasPermission("newtrans.getlang")) {
			sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
			return true;
		}
		
		if (args.length > 1)
		{
			sender.sendMessage(Error.E2.getMessage() + ChatColor.GREEN + "/langreport [<iso2|iso3|script>]" + ChatColor.GRAY + " <unknowns>");
			return true;
		}
		
		String result = "";
		// An argument that matches none of the three formats leaves result empty, so each line
		// ends with a blank value rather than an error.
		if (args.length == 0) {
			result = NewTrans.consoleLang.getName();
		} else {
			if (args[0].equalsIgnoreCase("ISO2"))
			{
				result = NewTrans.consoleLang.getISO_6392().toUpperCase();
			} else if (args[0].equalsIgnoreCase("ISO3"))
			{
				result = NewTrans.consoleLang.getISO_6393().toUpperCase();
			} else if (args[0].equalsIgnoreCase("script"))
			{
				result = NewTrans.consoleLang.getPhonName();
			}
		}
		sender.sendMessage(ChatColor.GREEN + "Language of " + ChatColor.AQUA + "CONSOLE" + ChatColor.GREEN + " is " + ChatColor.AQUA + result);
		
		for(Player p : Bukkit.getOnlinePlayers())
		{
			// Each player's language is read from the shared map by UUID, and a getter is called
			// on it directly.
			Language lang = NewTrans.langs.get(p.getUniqueId());
			
			String res = "";
			// args.length can only be 0 or 1 here, because longer lists were rejected above.
			if(args.length == 0)
			{
				res = lang.getName();
			} else if (args.length == 1)
			{
				if (args[0].equalsIgnoreCase("ISO2"))
				{
					res = lang.getISO_6392().toUpperCase();
				} else if (args[0].equalsIgnoreCase("ISO3"))
				{
					res = lang.getISO_6393().toUpperCase();
				} else if (args[0].equalsIgnoreCase("script"))
				{
					res = lang.getPhonName();
				}
			}
			sender.sendMessage(ChatColor.GREEN + "Language of " + ChatColor.AQUA + p.getName() + ChatColor.GREEN + " is " + ChatColor.AQUA + res);
		}
		return true;
	}
}
