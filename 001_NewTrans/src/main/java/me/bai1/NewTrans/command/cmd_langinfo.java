/*
 * Answers /langinfo with four lines about one language: its name, its getISO_6392 and getISO_6393
 * codes upper-cased, and its getPhonName. The single argument is resolved through plugin.findLang.
 * Extra arguments are refused, and the refusal also says whether the first one was recognised.
 * Requires newtrans.langinfo.
 */
package me.bai1.NewTrans.command;

import me.bai1.NewTrans.Language;
import me.bai1.NewTrans.NewTrans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class cmd_langinfo implements CommandExecutor
{
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
    {
        NewTrans plugin = (NewTrans) Bukkit.getServer().getPluginManager().getPlugin("NewTrans");
        if (sender.hasPermission("newtrans.langinfo"))
        {
            if (args.length == 0)
            {
                sender.sendMessage(ChatColor.RED + "Too few parameters. " + ChatColor.GREEN + "/langinfo " + ChatColor.RED + "<language>");
                return true;
            }
            // With more than one argument, findLang runs only to choose between two error texts;
            // nothing about the language is shown even when it matches.
            if (args.length > 1)
            {
                if (plugin.findLang(args[0]) == null)
                {
                    sender.sendMessage(ChatColor.RED + "Too many parameters. Language not found. " + ChatColor.GREEN + "/langinfo " + ChatColor.GRAY + "<language>" + ChatColor.RED + "<unknowns>");
                    return true;
                }
                sender.sendMessage(ChatColor.RED + "Too many parameters. " + ChatColor.GREEN + "/langinfo <language>" + ChatColor.RED + "<unknowns>");
                return true;
            }

            // Only args[0] reaches this lookup, since longer input was refused above, so a
            // language name is always matched as one word.
            Language language = plugin.findLang(args[0]);
            if (language == null)
            {
                sender.sendMessage(ChatColor.RED + "Language not found. " + ChatColor.GREEN + "/langinfo " + ChatColor.GRAY + "<language>");
                return true;
            }

            sender.sendMessage(ChatColor.GREEN + "Language name: " + ChatColor.AQUA + language.getName());
            sender.sendMessage(ChatColor.GREEN + "Language ISO 639-2: " + ChatColor.AQUA + language.getISO_6392().toUpperCase());
            sender.sendMessage(ChatColor.GREEN + "Language ISO 639-3: " + ChatColor.AQUA + language.getISO_6393().toUpperCase());
            sender.sendMessage(ChatColor.GREEN + "Language name in relevant script: " + ChatColor.AQUA + language.getPhonName());

            return true;
        }
        sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
        return true;
    }
}
