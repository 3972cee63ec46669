/*
 * Handles /languages: it lists every Language enum value on one comma-separated line. With no
 * argument it lists names; with iso2, iso3 or script it lists ISO 639-2 codes, ISO 639-3 codes or
 * script names. Each branch builds the list the same way, appending a value and ", " for each
 * entry and then cutting the last two characters.
 */
package me.bai1.NewTrans;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class cmd_languages implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!sender.hasPermission("newtrans.languages")) {
			sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
			return true;
		}
		if (args.length == 0) {
			String start = "Supported Languages: ";
			String languages = "";
			for (Language l: Language.values()) {
				languages = languages + l.getName() + ", ";
			}
			// This drops the final ", "; for example, values A and B build "A, B, " and end as "A,
			// B". Language has at least the value NONE, so the string is never empty at this
			// point.
			languages = languages.substring(0, languages.length() - 2);

			sender.sendMessage(ChatColor.GREEN + start);
			sender.sendMessage(ChatColor.AQUA + languages);
			return true;
		} else {
			// Any call with more than one argument ends with an error, and the usage line echoes
			// the first argument back.
			if (args.length > 1) {
				if (args[0].equalsIgnoreCase("ISO2") && args[0].equalsIgnoreCase("ISO3"))
				{
					sender.sendMessage(Error.E2.getMessage() + ChatColor.GREEN + "/languages" + ChatColor.RED + "<unknowns>");
					return true;
				}
				sender.sendMessage(Error.E2.getMessage() + ChatColor.GREEN + "/languages <" + args[0] + ">" + ChatColor.RED + "<unknowns>");
				return true;
			}
			
			String input = args[0];
			if (input.equalsIgnoreCase("ISO2")) {
				String start = "Supported Languages (ISO 639-2 codes): ";
				String languages = "";
				for (Language l : Language.values()) {
					// ISO codes are upper-cased for display, while the script branch shows names
					// as stored.
					languages = languages + l.getISO_6392().toUpperCase() + ", ";
				}
				languages = languages.substring(0, languages.length() - 2);
				sender.sendMessage(ChatColor.GREEN + start);
				sender.sendMessage(ChatColor.AQUA + languages);
				
				return true;
			}
			else if (input.equalsIgnoreCase("ISO3")) {
				String start = "Supported Languages (ISO 639-3 codes): ";
				String languages = "";
				for (Language l : Language.values()) {
					languages = languages + l.getISO_6393().toUpperCase() + ", ";
				}
				languages = languages.substring(0, languages.length() - 2);
				sender.sendMessage(ChatColor.GREEN + start);
				sender.sendMessage(ChatColor.AQUA + languages);
				
				return true;
			} 
			else if (input.equalsIgnoreCase("script")) {
				String start = "Supported Languages (Encoded in relevant language): ";
				String languages = "";
				for (Language l : Language.values()) {
					languages = languages + l.getPhonName() + ", ";
				}
				languages = languages.substring(0, languages.length() - 2);
				sender.sendMessage(ChatColor.GREEN + start);
				sender.sendMessage(ChatColor.AQUA + languages);
				
				return true;
			}
			else
			{
				sender.sendMessage(ChatColor.RED + "Argument invalid. Valid arguments are ISO2 or ISO3.");
				return true;
			}
		}
	}
}
