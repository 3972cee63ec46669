/*
 * Prints every value of the Language enum for /languages as one comma-separated line in
 * declaration order, under a green heading. With no argument it lists names. "ISO2" lists
 * upper-cased getISO_6392 codes, "ISO3" upper-cased getISO_6393 codes, and "script" getPhonName
 * values. More than one argument is refused, and any other single word gets an invalid-argument
 * reply. Requires newtrans.languages.
 */
package me.bai1.NewTrans.command;

import me.bai1.NewTrans.Language;
import me.bai1.NewTrans.NewTrans;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class cmd_languages implements CommandExecutor
{
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
    {
        if (sender.hasPermission("newtrans.languages"))
        {
            String start;
            if (args.length == 0)
            {
                start = "Supported Languages: ";
                String languages = "";
                // Every value is listed, NONE and AUTO included, each followed by ", "; the last
                // two characters are cut afterwards, so entries A and B give "A, B, " and then "A,
                // B".
                for (Language lang : Language.values())
                {
                    languages += lang.getName() + ", ";
                }
                // The enum has at least NONE and AUTO, so the string always ends in ", " when this
                // cut runs.
                languages = languages.substring(0, languages.length() - 2);
                sender.sendMessage(ChatColor.GREEN + start);
                sender.sendMessage(ChatColor.AQUA + languages);
                return true;
            }
            if (args.length > 1)
            {
                // If the first word is ISO2 or ISO3, the usage echo leaves it out; otherwise the
                // player's first argument is repeated inside the angle brackets.
                if ((args[0].equalsIgnoreCase("ISO2")) || (args[0].equalsIgnoreCase("ISO3")))
                {
                    sender.sendMessage(ChatColor.RED + "Too many parameters. " + ChatColor.GREEN + "/languages" + ChatColor.RED + "<unknowns>");
                    return true;
                }
                sender.sendMessage(ChatColor.RED + "Too many parameters. " + ChatColor.GREEN + "/languages <" + args[0] + ">" + ChatColor.RED + "<unknowns>");
                return true;
            }
            String code = args[0];
            if (code.equalsIgnoreCase("ISO2"))
            {
                start = "Supported Languages (ISO 639-2 codes): ";
                String languages = "";
                for (Language lang : Language.values())
                {
                    languages += lang.getISO_6392().toUpperCase() + ", ";
                }
                languages = languages.substring(0, languages.length() - 2);
                sender.sendMessage(ChatColor.GREEN + start);
                sender.sendMessage(ChatColor.AQUA + languages);
            }
            else if (code.equalsIgnoreCase("ISO3"))
            {
                start = "Supported Languages (ISO 639-3 codes): ";
                String languages = "";
                for (Language lang : Language.values())
                {
                    languages += lang.getISO_6393().toUpperCase() + ", ";
                }
                languages = languages.substring(0, languages.length() - 2);
                sender.sendMessage(ChatColor.GREEN + start);
                sender.sendMessage(ChatColor.AQUA + languages);
            }
            else if (code.equalsIgnoreCase("script"))
            {
                start = "Supported Languages (Encoded in relevant language): ";
                String languages = "";
                for (Language lang : Language.values())
                {
                    languages += lang.getPhonName() + ", ";
                }
                languages = languages.substring(0, languages.length() - 2);
                sender.sendMessage(ChatColor.GREEN + start);
                sender.sendMessage(ChatColor.AQUA + languages);
            }
            else
            {
                sender.sendMessage(ChatColor.RED + "Argument invalid. Valid arguments are ISO2 or ISO3.");
            }
            return true;
        }
        sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
        return true;
    }
}
