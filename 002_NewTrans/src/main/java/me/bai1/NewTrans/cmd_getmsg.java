/*
 * Handles /getmsg, which translates a message from one language into another and shows the
 * original and translated text to the sender. The languages are given as from:<lang> and to:<lang>
 * in the first two arguments, in either order. It checks permission and the shared
 * NewTrans.connected flag, joins the remaining arguments into the message, and resolves each
 * language through the plugin's findLang. It then asks runTranslation.getTranslation for a
 * single-target result. Language.NONE marks a side that has not been given yet, and null is
 * whatever findLang returned.
 */
package me.bai1.NewTrans;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class cmd_getmsg implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Get plugin
		NewTrans plugin = (NewTrans) Bukkit.getServer().getPluginManager().getPlugin("NewTrans");

		if (!sender.hasPermission("newtrans.getmsg")) {
			sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
			return true;
		}
		
		// This runs before any parsing, so nothing is parsed or sent for translation while the
		// shared flag is false.
		if (!NewTrans.connected) {
			sender.sendMessage(ChatColor.RED + "There is no Google API connection right now. Please try again soon");
			return true;
		}
		
		// At least three arguments are required: two language specs and a message of one or more
		// words.
		if(args.length < 3)
		{
			if (args.length == 0)
			{
				sender.sendMessage(Error.E1.getMessage() + ChatColor.GREEN + "/getmsg " + ChatColor.RED + "<a> <b> <message>");
			} else if (args.length == 1)
			{
				sender.sendMessage(Error.E1.getMessage() + ChatColor.GREEN + "/getmsg <a>" + ChatColor.RED + " <b> <message>");
			} else
			{
				sender.sendMessage(Error.E1.getMessage() + ChatColor.GREEN + "/getmsg <a> <b> " + ChatColor.RED + "<message>");
			}
			return true;
		}
		
		String[] options = {"", ""};
		
		Language fromLang = Language.NONE;
		Language toLang = Language.NONE;
		
		// Words from the third argument onward are joined with single spaces, so args [from:x,
		// to:y, good, day] give the message "good day".
		String message = args[2];
		
		for (int i = 3; i < args.length; i++)
		{
			message = message + " " + args[i];
		}
		// An argument without a colon is skipped here, which leaves its side as NONE so the later
		// NONE checks report it.
		if (args[0].contains(":"))
		{
			// This rejects a trailing colon such as "to:" before the split. Otherwise split would
			// drop the empty tail and return a one-element array, and thing[1] would be out of
			// range.
			if (args[0].substring(args[0].indexOf(":") + 1).isEmpty())
			{
				sender.sendMessage(ChatColor.RED + "Parameter not specified. " + ChatColor.GREEN + "/getmsg " + ChatColor.GRAY + "<unknown> " + ChatColor.GREEN +"<to> <message>");
				return true;
			}
			// Only the text between the first and second colon is used; for example, "from:a:b"
			// resolves "a" and drops "b".
			String[] thing = args[0].split(":");
			if (thing[0].equalsIgnoreCase("from"))
			{
				fromLang= plugin.findLang(thing[1]);
			}
			else if (thing[0].equalsIgnoreCase("to"))
			{
				toLang = plugin.findLang(thing[1]);
			}
			else
			{
				sender.sendMessage(ChatColor.RED + "Parameter not specified. " + ChatColor.GREEN + "/getmsg " + ChatColor.GRAY + "<unknown> " + ChatColor.GREEN +"<to> <message>");
				return true;
			}
			
		}
		if (args[1].contains(":"))
		{
			if (args[1].substring(args[1].indexOf(":") + 1).isEmpty())
			{
				sender.sendMessage(ChatColor.RED + "Parameter not specified. " + ChatColor.GREEN + "/getmsg <from> " + ChatColor.GRAY + "<unknown> " + ChatColor.GREEN +"<message>");
				return true;
			}
			String[] thing = args[1].split(":");
			// The NONE guards stop the second argument from naming the same side again, so "to:x
			// to:y" falls through to the error branch.
			if (thing[0].equalsIgnoreCase("from") && fromLang == Language.NONE)
			{
				 fromLang = plugin.findLang(thing[1]);
			}
			else if (thing[0].equalsIgnoreCase("to") && toLang == Language.NONE)
			{
				toLang = plugin.findLang(thing[1]);
			}
			else
			{
				sender.sendMessage(ChatColor.RED + "Parameter not specified. " + ChatColor.GREEN + "/getmsg " + ChatColor.GRAY + "<unknown> " + ChatColor.GREEN +"<to> <message>");
				return true;
			}
		}
		// The NONE checks run first, so a side that was never given is reported before any null
		// result from findLang.
		if (fromLang == Language.NONE)
		{
			sender.sendMessage(ChatColor.RED + "Parameter not specified. " + ChatColor.GREEN + "/getmsg " + ChatColor.GRAY + "<unknown> " + ChatColor.GREEN +"<to> <message>");
			return true;
		}
		if (toLang == Language.NONE)
		{
			sender.sendMessage(ChatColor.RED + "Parameter not specified. " + ChatColor.GREEN + "/getmsg <from> " + ChatColor.GRAY + "<unknown> " + ChatColor.GREEN +"<message>");
			return true;
		}
		// Both-null is tested before the single-side checks so that one error highlights both
		// language slots.
		if (toLang == null && fromLang == null)
		{
			sender.sendMessage(Error.E4.getMessage() + ChatColor.GREEN + "/getmsg " + ChatColor.GRAY + "<from> <to> " + ChatColor.GREEN + "<message>");
			return true;
		}
		if (toLang == null)
		{
			sender.sendMessage(Error.E4.getMessage() + ChatColor.GREEN + "/getmsg <from> " + ChatColor.GRAY + "<to> " + ChatColor.GREEN + "<message>");
			return true;
		}
		if (fromLang == null)
		{
			sender.sendMessage(Error.E4.getMessage() + ChatColor.GREEN + "/getmsg " + ChatColor.GRAY + "<from> " + ChatColor.GREEN + "<to> <message>");
			return true;
		}
		
		// getTranslation takes a map of target languages. Here it holds one entry at key 0, and
		// the translation is read back below under that same Language.
		Map<Integer, Language> l = new ConcurrentHashMap<Integer, Language>();
		
		l.put(0, toLang);
		
		Map<Language, String> result = runTranslation.getTranslation(message, fromLang, l, 0);
		
		// A failed request gets the same reply as no connection.
		if (result == null) {
			sender.sendMessage(ChatColor.RED + "There is no Google API connection right now. Please try again soon");
			return true;
		}
		
		sender.sendMessage(ChatColor.GREEN + "Original ("+ ChatColor.AQUA + fromLang.getISO_6392().toUpperCase() + ChatColor.GREEN +"): " + ChatColor.YELLOW + message);
		
		sender.sendMessage(ChatColor.GREEN + "Translated (Into "+ ChatColor.AQUA + toLang.getISO_6392().toUpperCase() + ChatColor.GREEN +"): " + ChatColor.YELLOW + result.get(toLang));
		
		return true;
	}
}
