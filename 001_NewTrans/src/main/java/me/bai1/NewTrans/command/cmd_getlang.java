/*
 * Answers /getlang by reporting the stored language of a named player, or of the console when the
 * name is "console" or "server". The first argument picks whose language is shown. An optional
 * second argument picks the form: the name by default, the getISO_6392 or getISO_6393 code
 * upper-cased, or the getPhonName text. Player languages are read from the shared NewTrans.langs
 * map under the key NewTrans.findPlayer gives for the name; the console's comes from
 * NewTrans.consoleLang. Without newtrans.getlang the configured noPermission text is sent, with &
 * turned into §.
 */
package me.bai1.NewTrans.command;

import me.bai1.NewTrans.Language;
import me.bai1.NewTrans.NewTrans;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class cmd_getlang implements CommandExecutor
{
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
    {
        if (sender.hasPermission("newtrans.getlang"))
        {
            if (args.length == 0)
            {
                sender.sendMessage(ChatColor.RED + "Too few parameters. " + ChatColor.GREEN + "/getlang " + ChatColor.RED + "<player>");
                return true;
            }
            String mode = "name";
            // The second argument is read only when there are exactly two arguments; with three or
            // more, or an unrecognised word such as "abc", mode stays "name".
            if (args.length == 2)
            {
                if (args[1].equalsIgnoreCase("ISO2"))
                {
                    mode = "ISO2";
                }
                else if (args[1].equalsIgnoreCase("ISO3"))
                {
                    mode = "ISO3";
                }
                else if (args[1].equalsIgnoreCase("script"))
                {
                    mode = "script";
                }
            }
            String troughput;
            // These names are matched case-insensitively, so "Console" or "SERVER" take the
            // console branch and return before any player lookup runs.
            if (args[0].equalsIgnoreCase("console") || args[0].equalsIgnoreCase("server"))
            {
                if (mode.equalsIgnoreCase("name"))
                {
                    troughput = NewTrans.consoleLang.getName();
                }
                else if (mode.equalsIgnoreCase("ISO2"))
                {
                    troughput = NewTrans.consoleLang.getISO_6392().toUpperCase();
                }
                else if (mode.equalsIgnoreCase("ISO3"))
                {
                    troughput = NewTrans.consoleLang.getISO_6393().toUpperCase();
                }
                else if (mode.equalsIgnoreCase("script"))
                {
                    troughput = NewTrans.consoleLang.getPhonName();
                }
                else
                {
                    troughput = "";
                }

                sender.sendMessage(ChatColor.GREEN + "Language of " + ChatColor.AQUA + "CONSOLE" + ChatColor.GREEN + " is " + ChatColor.AQUA + troughput);

                return true;
            }

            // The name is lower-cased before findPlayer, so the case typed doesn't matter; a null
            // from the map gets the "no record" reply instead of a language line.
            Language language = NewTrans.langs.get(NewTrans.findPlayer(args[0].toLowerCase()));
            if (language == null)
            {
                sender.sendMessage(ChatColor.GREEN + "We don't have a record of " + ChatColor.AQUA + args[0] + ChatColor.GREEN + " playing here. Sorry");
                return true;
            }
            // Comparing with == works only because mode is only ever assigned one of the string
            // literals above, and literals are interned.
            if (mode == "name")
            {
                troughput = language.getName();
            }
            else if (mode == "ISO2")
            {
                troughput = language.getISO_6392().toUpperCase();
            }
            else if (mode == "ISO3")
            {
                troughput = language.getISO_6393().toUpperCase();
            }
            else if (mode.equalsIgnoreCase("script"))
            {
                troughput = language.getPhonName();
            }
            else
            {
                troughput = "";
            }

            sender.sendMessage(ChatColor.GREEN + "Language of " + ChatColor.AQUA + args[0] + ChatColor.GREEN + " is " + ChatColor.AQUA + troughput);

            return true;
        }
        sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
        return true;
    }
}
