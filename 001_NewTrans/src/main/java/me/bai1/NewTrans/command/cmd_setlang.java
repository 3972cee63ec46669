/*
 * Handles /setlang, letting a player pick their own translation language or, with
 * newtrans.setlang.others, a known player's. The argument count chooses the path: two arguments
 * name a player and a language, more than two give a usage error, and one argument sets the
 * sender's own language, which only a Player may do. Both setting paths resolve the language with
 * plugin.findLang, reject a null result and Language.NONE, then store it through plugin.setLang
 * under the key NewTrans.findPlayer returns.
 */
package me.bai1.NewTrans.command;

import me.bai1.NewTrans.Language;
import me.bai1.NewTrans.NewTrans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_setlang implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        NewTrans plugin = (NewTrans) Bukkit.getServer().getPluginManager().getPlugin("NewTrans");

		// This base permission gates every path, including the two-argument one, which also needs
		// newtrans.setlang.others.
		if (!sender.hasPermission("newtrans.setlang")) {
			sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
			return true;
		}

		if (args.length == 2) {
			// Without the others permission, two arguments count as one too many, since such a
			// sender may only use the single-language form.
			if (!sender.hasPermission("newtrans.setlang.others")) {
				sender.sendMessage(ChatColor.RED + "Too many parameters. " + ChatColor.GREEN + "/setlang <language> " + ChatColor.GRAY + "<unknowns>");
				return true;
			}

			// Only players already present in langs, under the key findPlayer gives, can be changed.
			if(!NewTrans.langs.containsKey(NewTrans.findPlayer(args[0]))) {
			    sender.sendMessage(ChatColor.RED + "We cannot set the language of a player who's never been here before.");
			    return true;
            }

			final Language lang = plugin.findLang(args[1]);

			if (lang == null) {
				sender.sendMessage(ChatColor.RED + "Language not found. " + ChatColor.GREEN + "/setlang <player> " + ChatColor.GRAY + "<language>");
				return true;
			}

			// Language.NONE is a valid lookup result but is refused here; switching translation
			// off goes through /newtrans off instead.
			if(lang == Language.NONE) {
                sender.sendMessage(ChatColor.RED + "Please disable translations using /newtrans off");
                return true;
            }

			// The name is lowercased before findPlayer here, whereas the presence check above
			// passes it as typed.
			plugin.setLang(lang, NewTrans.findPlayer(args[0].toLowerCase()));

			sender.sendMessage(ChatColor.GREEN + "You changed " + ChatColor.AQUA + args[0]
					+ ChatColor.GREEN + "'s language to " + ChatColor.AQUA + lang.getName() + " (" + lang.getPhonName() + ")");

			// The target is told only if Bukkit.getPlayer finds them online; the change is stored
			// either way.
			if (Bukkit.getPlayer(args[0]) != null)
				Bukkit.getPlayer(args[0]).sendMessage(ChatColor.AQUA + sender.getName()
						+ ChatColor.GREEN + " changed your language to " + ChatColor.AQUA + lang.getName()
						+ " (" + lang.getPhonName() + ")");

            // The server log records each change made for another player, together with who made
            // it.
            Bukkit.getLogger().info(sender.getName() + " changed " + args[0] + "'s language to "
                    + lang.getName() + " (" + lang.getPhonName() + ")");

			return true;
		}

		if (args.length > 2) {
			if (sender.hasPermission("newtrans.setlang.others"))
				sender.sendMessage(ChatColor.RED + "Too many parameters. "
						+ ChatColor.GREEN + "/setlang <player> <language> " + ChatColor.RED + "<unknowns>");
			else
				sender.sendMessage(ChatColor.RED + "Too many parameters. "
						+ ChatColor.GREEN + "/setlang <language> " + ChatColor.RED + "<unknowns>");
			return true;
		}

		// Console and command blocks reach here only with zero or one argument, and have no
		// language of their own to set.
		if (!(sender instanceof Player)) {
			sender.sendMessage("Console and CmdBlocks cannot change their language via commands.");
            sender.sendMessage("Change other player's languages using /setlang <player> <language>");
			return true;
		}

		// A player with zero arguments lands here, because the two-argument and longer paths have
		// already returned.
		if (args.length == 0) {
			sender.sendMessage(ChatColor.RED + "Too few parameters. " + ChatColor.GREEN + "/setlang " + ChatColor.RED + "[language]");
			return true;
		}

		final Language lang = plugin.findLang(args[0]);

		// A null from findLang means nothing matched; the hint points to /languages for the
		// supported ISO codes.
		if (lang == null) {
			sender.sendMessage(ChatColor.RED + "Language not found. " + ChatColor.GREEN + "/setlang " + ChatColor.GRAY + "<language>");
			sender.sendMessage(ChatColor.RED + "The language may be unsupported. use /languages <[ISO2|ISO3]>");
			return true;
		}

		if(lang == Language.NONE) {
			sender.sendMessage(ChatColor.RED + "Please disable translations using /newtrans off");
			return true;
		}

		// The sender is looked up by exact name; findPlayer gives the key the two-argument path uses.
		plugin.setLang(lang, NewTrans.findPlayer(sender.getName()));

		sender.sendMessage(ChatColor.GREEN + "Your language was changed to " + ChatColor.AQUA + lang.getName() + " (" + lang.getPhonName() + ")");

        Bukkit.getLogger().info(sender.getName() + " changed their language to "
                + lang.getName() + " (" + lang.getPhonName() + ")");

		return true;
	}
}
