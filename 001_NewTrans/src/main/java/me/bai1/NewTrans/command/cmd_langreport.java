/*
 * Lists the language of the console and then of each online player for /langreport, gated by the
 * same newtrans.getlang permission as /getlang. An optional single argument picks the form shown:
 * no argument gives names, "ISO2" or "ISO3" give the upper-cased getISO_6392 or getISO_6393 codes,
 * and "script" gives getPhonName. Player languages are read from NewTrans.langs under the key
 * NewTrans.findPlayer gives for each player's name.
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

public class cmd_langreport implements CommandExecutor
{
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
    {
        if (sender.hasPermission("newtrans.getlang"))
        {
            if (args.length > 1)
            {
                sender.sendMessage(ChatColor.RED + "Too many parameters. " + ChatColor.GREEN + "/langreport [<iso2|iso3|script>]" + ChatColor.GRAY + " <unknowns>");
                return true;
            }
            // Starting empty means an unrecognised argument such as "foo" still prints the console
            // line, with nothing after "is".
            String consoletroughput = "";
            if (args.length == 0)
            {
                consoletroughput = NewTrans.consoleLang.getName();
            }
            else if (args[0].equalsIgnoreCase("ISO2"))
            {
                consoletroughput = NewTrans.consoleLang.getISO_6392().toUpperCase();
            }
            else if (args[0].equalsIgnoreCase("ISO3"))
            {
                consoletroughput = NewTrans.consoleLang.getISO_6393().toUpperCase();
            }
            else if (args[0].equalsIgnoreCase("script"))
            {
                consoletroughput = NewTrans.consoleLang.getPhonName();
            }

            sender.sendMessage(ChatColor.GREEN + "Language of " + ChatColor.AQUA + "CONSOLE" + ChatColor.GREEN + " is " + ChatColor.AQUA + consoletroughput);
            for (Player p : Bukkit.getOnlinePlayers())
            {
                // The player's name is passed to findPlayer as it is, whereas /getlang lower-cases
                // the typed name first.
                Language language = NewTrans.langs.get(NewTrans.findPlayer(p.getName()));

                String troughput = "";
                // args.length can only be 0 or 1 here because longer input was rejected above, so
                // the inner checks see only the one option word.
                if (args.length == 0)
                {
                    troughput = language.getName();
                }
                else if (args.length == 1)
                {
                    if (args[0].equalsIgnoreCase("ISO2"))
                    {
                        troughput = language.getISO_6392().toUpperCase();
                    }
                    else if (args[0].equalsIgnoreCase("ISO3"))
                    {
                        troughput = language.getISO_6393().toUpperCase();
                    }
                    else if (args[0].equalsIgnoreCase("script"))
                    {
                        troughput = language.getPhonName();
                    }
                }

                sender.sendMessage(ChatColor.GREEN + "Language of " + ChatColor.AQUA + p.getName() + ChatColor.GREEN + " is " + ChatColor.AQUA + troughput);
            }

            return true;
        }
        sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
        return true;
    }
}
