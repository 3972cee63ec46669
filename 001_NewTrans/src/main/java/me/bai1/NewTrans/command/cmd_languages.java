package me.bai1.NewTrans.command;

import me.bai1.NewTrans.Language;
import me.bai1.NewTrans.NewTrans;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /languages [ISO2|ISO3|script]: lists every Language constant on one line, in the chosen
 * form.
 */
public class cmd_languages implements CommandExecutor
{
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
    {
        if (sender.hasPermission("newtrans.languages"))
        {
            String str;
            if (args.length == 0)
            {
                str = "Supported Languages: ";
                String str2 = "";
                // values() runs in declaration order and includes every constant, such as NONE and
                // AUTO.
                for (Language dab : Language.values())
                {
                    str2 += dab.getName() + ", ";
                }
                // This drops the trailing ", ", so "A, B, " becomes "A, B". It relies on the enum
                // having at least one constant, which NONE guarantees.
                str2 = str2.substring(0, str2.length() - 2);
                sender.sendMessage(ChatColor.GREEN + str);
                sender.sendMessage(ChatColor.AQUA + str2);
                return true;
            }
            if (args.length > 1)
            {
                if ((args[0].equalsIgnoreCase("ISO2")) || (args[0].equalsIgnoreCase("ISO3")))
                {
                    sender.sendMessage(ChatColor.RED + "Too many parameters. " + ChatColor.GREEN + "/languages" + ChatColor.RED + "<unknowns>");
                    return true;
                }
                // The first argument is echoed in the usage hint.
                sender.sendMessage(ChatColor.RED + "Too many parameters. " + ChatColor.GREEN + "/languages <" + args[0] + ">" + ChatColor.RED + "<unknowns>");
                return true;
            }
            String code = args[0];
            if (code.equalsIgnoreCase("ISO2"))
            {
                str = "Supported Languages (ISO 639-2 codes): ";
                String str2 = "";
                for (Language dab : Language.values())
                {
                    str2 += dab.getISO_6392().toUpperCase() + ", ";
                }
                str2 = str2.substring(0, str2.length() - 2);
                sender.sendMessage(ChatColor.GREEN + str);
                sender.sendMessage(ChatColor.AQUA + str2);
            }
            else if (code.equalsIgnoreCase("ISO3"))
            {
                str = "Supported Languages (ISO 639-3 codes): ";
                String str2 = "";
                for (Language dab : Language.values())
                {
                    str2 += dab.getISO_6393().toUpperCase() + ", ";
                }
                str2 = str2.substring(0, str2.length() - 2);
                sender.sendMessage(ChatColor.GREEN + str);
                sender.sendMessage(ChatColor.AQUA + str2);
            }
            else if (code.equalsIgnoreCase("script"))
            {
                str = "Supported Languages (Encoded in relevant language): ";
                String str2 = "";
                for (Language dab : Language.values())
                {
                    str2 += dab.getPhonName() + ", ";
                }
                str2 = str2.substring(0, str2.length() - 2);
                sender.sendMessage(ChatColor.GREEN + str);
                sender.sendMessage(ChatColor.AQUA + str2);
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
