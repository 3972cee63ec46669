/*
 * Translates a one-off message for /getmsg and shows it only to the sender. Arguments 0 and 1 are
 * "from:<lang>" and "to:<lang>" in either order, each resolved through plugin.findLang, and
 * everything from argument 2 on is joined into the message. The pair is checked in stages, with
 * its own usage reply for each case: a side never given stays Language.NONE, and a name findLang
 * can't match leaves null. The target is put in a one-entry map and passed with the message and
 * source to runTranslation.getTranslation, whose result is read back by the target language.
 * Requires newtrans.getmsg and NewTrans.connected being true.
 */
package me.bai1.NewTrans.command;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.bai1.NewTrans.Language;
import me.bai1.NewTrans.NewTrans;
import me.bai1.NewTrans.runTranslation;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class cmd_getmsg implements CommandExecutor
{
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
    {
        // The plugin instance is looked up by name because findLang is an instance method; the
        // lookup runs before the permission check.
        NewTrans plugin = (NewTrans) Bukkit.getServer().getPluginManager().getPlugin("NewTrans");
        if (sender.hasPermission("newtrans.getmsg"))
        {
            if (!NewTrans.connected)
            {
                sender.sendMessage(ChatColor.RED + "There is no Google API connection right now. Please try again soon");
                return true;
            }
            if (args.length < 3)
            {
                if (args.length == 0)
                {
                    sender.sendMessage(ChatColor.RED + "Too few parameters. " + ChatColor.GREEN + "/getmsg " + ChatColor.RED + "<a> <b> <message>");
                }
                else if (args.length == 1)
                {
                    sender.sendMessage(ChatColor.RED + "Too few parameters. " + ChatColor.GREEN + "/getmsg <a>" + ChatColor.RED + " <b> <message>");
                }
                else
                {
                    sender.sendMessage(ChatColor.RED + "Too few parameters. " + ChatColor.GREEN + "/getmsg <a> <b> " + ChatColor.RED + "<message>");
                }
                return true;
            }
            // Index 0 holds the source and index 1 the target; NONE marks a side not given yet,
            // kept apart from the null that findLang returns for an unknown name.
            Language[] fromto = {Language.NONE, Language.NONE};
            String msg = args[2];
            String[] split;
            // Example: args "from:en to:de hello big world" give msg "hello big world"; arguments
            // are rejoined with single spaces, so runs of spaces typed by the player are not kept.
            for (int i = 3; i < args.length; i += 1)
            {
                msg += " " + args[i];
            }
            if (args[0].contains(":"))
            {
                // nothing given after the colon
                if (args[0].substring(args[0].indexOf(":") + 1).isEmpty())
                {
                    sender.sendMessage(ChatColor.RED + "Parameter not specified. " + ChatColor.GREEN + "/getmsg " + ChatColor.GRAY + "<unknown> " + ChatColor.GREEN + "<to> <message>");
                    return true;
                }
                // "from:en" splits into ["from","en"], and the emptiness check above ensures
                // split[1] exists; in "from:en:x" the part after the second colon is ignored, and
                // ":en" fails the prefix tests below.
                split = args[0].split(":");

                if (split[0].equalsIgnoreCase("from"))
                {
                    fromto[0] = plugin.findLang(split[1]);
                }
                else if (split[0].equalsIgnoreCase("to"))
                {
                    fromto[1] = plugin.findLang(split[1]);
                }
                else
                {
                    sender.sendMessage(ChatColor.RED + "Parameter not specified. " + ChatColor.GREEN + "/getmsg " + ChatColor.GRAY + "<unknown> " + ChatColor.GREEN + "<to> <message>");
                    return true;
                }
            }
            if (args[1].contains(":"))
            {
                // nothing given after the colon
                if (args[1].substring(args[1].indexOf(":") + 1).isEmpty())
                {
                    sender.sendMessage(ChatColor.RED + "Parameter not specified. " + ChatColor.GREEN + "/getmsg <from> " + ChatColor.GRAY + "<unknown> " + ChatColor.GREEN + "<message>");
                    return true;
                }
                split = args[1].split(":");

                // The NONE checks stop the second argument from overwriting a slot the first one
                // already set, so "from:en from:fr" is rejected rather than using fr.
                if ((split[0].equalsIgnoreCase("from")) && (fromto[0] == Language.NONE))
                {
                    fromto[0] = plugin.findLang(split[1]);
                }
                else if ((split[0].equalsIgnoreCase("to")) && (fromto[1] == Language.NONE))
                {
                    fromto[1] = plugin.findLang(split[1]);
                }
                else
                {
                    sender.sendMessage(ChatColor.RED + "Parameter not specified. " + ChatColor.GREEN + "/getmsg " + ChatColor.GRAY + "<unknown> " + ChatColor.GREEN + "<to> <message>");
                    return true;
                }
            }
            // NONE here means that side had no prefixed argument, e.g. "en de hello" leaves both
            // NONE, and the source-side message wins because it is checked first.
            if (fromto[0] == Language.NONE)
            {
                sender.sendMessage(ChatColor.RED + "Parameter not specified. " + ChatColor.GREEN + "/getmsg " + ChatColor.GRAY + "<unknown> " + ChatColor.GREEN + "<to> <message>");
                return true;
            }
            else if (fromto[1] == Language.NONE)
            {
                sender.sendMessage(ChatColor.RED + "Parameter not specified. " + ChatColor.GREEN + "/getmsg <from> " + ChatColor.GRAY + "<unknown> " + ChatColor.GREEN + "<message>");
                return true;
            }
            // Only after both sides were given can null mean findLang found no match; the combined
            // check comes first so that two unknown names get one message naming both.
            if ((fromto[1] == null) && (fromto[0] == null))
            {
                sender.sendMessage(ChatColor.RED + "Language not found. " + ChatColor.GREEN + "/getmsg " + ChatColor.GRAY + "<from> <to> " + ChatColor.GREEN + "<message>");
                return true;
            }
            if (fromto[1] == null)
            {
                sender.sendMessage(ChatColor.RED + "Language not found. " + ChatColor.GREEN + "/getmsg <from> " + ChatColor.GRAY + "<to> " + ChatColor.GREEN + "<message>");
                return true;
            }
            if (fromto[0] == null)
            {
                sender.sendMessage(ChatColor.RED + "Language not found. " + ChatColor.GREEN + "/getmsg " + ChatColor.GRAY + "<from> " + ChatColor.GREEN + "<to> <message>");
                return true;
            }
            // getTranslation takes a map of target languages; here the map holds the single target
            // under key 0.
            Map<Integer, Language> langtouse = new ConcurrentHashMap<>();
            langtouse.put(0, fromto[1]);

            Map<Language, String[]> t = runTranslation.getTranslation(msg, fromto[0], langtouse, 0);
            // A failed request gets the same reply as no connection.
            if (t == null)
            {
                sender.sendMessage(ChatColor.RED + "There is no Google API connection right now. Please try again soon");
                return true;
            }

            // Index 0 of the returned array is shown as the translated text; when the source is
            // AUTO, index 1 is shown upper-cased as the detected source code in the "Original"
            // line.
            String[] translation = t.get(fromto[1]);

            sender.sendMessage(ChatColor.GREEN + "Original (" + (fromto[0] == Language.AUTO ? ChatColor.AQUA + "AUTO (" + translation[1].toUpperCase() + ")" : ChatColor.AQUA + fromto[0].getISO_6392().toUpperCase()) + ChatColor.GREEN + "): " + ChatColor.YELLOW + msg);

            sender.sendMessage(ChatColor.GREEN + "Translated (Into " + ChatColor.AQUA + fromto[1].getISO_6392().toUpperCase() + ChatColor.GREEN + "): " + ChatColor.YELLOW + translation[0]);

            return true;
        }

        sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
        return true;
    }
}
