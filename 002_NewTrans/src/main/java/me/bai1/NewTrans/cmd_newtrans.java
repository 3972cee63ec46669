/*
 * Handles /newtrans: with no arguments it shows the sender's current language and a help list.
 * With "reload" it reloads the config and reruns the plugin's loadProcess. With "off" or "none" it
 * sets the player's language to Language.NONE. The sender's language is fetched before the
 * newtrans.use check, reload also needs newtrans.reload, and only player senders can change their
 * language.
 */
package me.bai1.NewTrans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_newtrans implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Get plugin
		NewTrans plugin = (NewTrans) Bukkit.getServer().getPluginManager().getPlugin("NewTrans");

		Language lang = NewTrans.getSenderLang(sender);
		
		// Permission check
		if (!sender.hasPermission("newtrans.use")) {
			sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
			return true;
		}
		
		// Immediately determine the null language
		if (args.length == 0) {
			if (lang != Language.NONE || lang != null) {
				// A language whose name is "off" is reported as disabled translations instead of
				// as a name and code.
				if (lang.getName().equalsIgnoreCase("off")) {
					sender.sendMessage(ChatColor.GREEN + "Your local translations are disabled.");
				} else {
					sender.sendMessage(ChatColor.GREEN + "Your language is " + ChatColor.AQUA + lang.getName() + ChatColor.GREEN + " (" + ChatColor.AQUA + lang.getISO_6392().toUpperCase() + ChatColor.GREEN + ").");
				}
			}
			sender.sendMessage(ChatColor.GREEN + "==================================================");
			sender.sendMessage(ChatColor.GREEN + "| NewTrans commands: ");
			sender.sendMessage(ChatColor.GREEN + "| /newtrans " + ChatColor.AQUA + "<help|off>");
			sender.sendMessage(ChatColor.GREEN + "| /languages " + ChatColor.AQUA + "[<ISO2|ISO3>]");
			sender.sendMessage(ChatColor.GREEN + "| /langinfo " + ChatColor.AQUA + "<[language|ISO2|ISO3]>");
			// The setlang usage line shown depends on whether the sender may set other players'
			// languages.
			if (sender.hasPermission("newtrans.setlang.others")) {
				sender.sendMessage(ChatColor.GREEN + "| /setlang " + ChatColor.AQUA + "<player> <language>");
			} else {
				sender.sendMessage(ChatColor.GREEN + "| /setlang " + ChatColor.AQUA + "<language>");
			}
			sender.sendMessage(ChatColor.GREEN + "| /getlang " + ChatColor.AQUA + "<player>");
			return true;
		} else {
			// Every subcommand takes exactly one argument; extra arguments are rejected, with the
			// first one echoed in the usage line.
			if (args.length > 1) {
				sender.sendMessage(Error.E2.getMessage() + ChatColor.GREEN + "/newtrans >" + args[0] + ">" + ChatColor.RED + " <unknowns>");
				return true;
			}
			
			String input = args[0];
			
			if (input.equalsIgnoreCase("reload")) {
				if (!sender.hasPermission("newtrans.reload")) {
					sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
					return true;
				}
				else {
					//reload
					plugin.reloadConfig();
					// Connection status is checked only after loadProcess returns, so the log
					// entry and chat reply reflect the state it left behind.
					plugin.loadProcess(true);
					
					if (!NewTrans.isConnected()) {
						plugin.getLogger().severe("Plugin reloaded successfully however is not connected to the Google API.");
						sender.sendMessage(ChatColor.GOLD +"["+ ChatColor.AQUA +"NewTrans"+ ChatColor.GOLD +"] "+ ChatColor.GREEN +"Plugin reloaded successfully however is not connected to the Google API.");
						
					} else if ( NewTrans.isConnected()) {
						plugin.getLogger().info("Plugin reloaded successfully and is connected to the Google API.");
						sender.sendMessage(ChatColor.GOLD +"["+ ChatColor.AQUA +"NewTrans"+ ChatColor.GOLD +"] "+ ChatColor.GREEN +"Plugin reloaded successfully and is connected to the Google API.");
					}
					return true;
				}
			}
			// Checks if the sender is not a player (Below commands are player only)
			if (!(sender instanceof Player)) {
				sender.sendMessage("Console and CmdBlocks cannot change language via commands.");
				return true;	
			}
			if (input.equalsIgnoreCase("off") || input.equalsIgnoreCase("none")) {
				
				// setLang is keyed by the sender's name, and the player check above ensures that
				// the name belongs to a player.
				plugin.setLang(Language.NONE, sender.getName());
				
				sender.sendMessage(ChatColor.GREEN + "Successfully disabled local translations.");
				
				Bukkit.getLogger().info(sender.getName() +  " disabled their local translations.");

			} else {
				// Any single argument other than reload, off or none ends up at this reply.
				sender.sendMessage(ChatColor.RED + "Invalid argument. Do /newtrans");
			}
			return true;
		}

	}
}
