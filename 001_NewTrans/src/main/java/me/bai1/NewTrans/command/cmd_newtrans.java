/*
 * Handles /newtrans. With no argument it shows the sender's current language and lists the
 * plugin's commands. "reload" re-reads the config, reruns plugin.loadProcess(true) and reports
 * whether NewTrans.isConnected(). "off" or "none" turns a player's translations off through
 * plugin.setLang. The sender's language is read up front with NewTrans.getSenderLang. Everything
 * needs newtrans.use, and reload needs newtrans.reload as well.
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

public class cmd_newtrans implements CommandExecutor
{
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
    {
        NewTrans plugin = (NewTrans) Bukkit.getServer().getPluginManager().getPlugin("NewTrans");
        Language senderLang = NewTrans.getSenderLang(sender);
        if (sender.hasPermission("newtrans.use"))
        {
            if ((args.length == 0)
                && ((senderLang != Language.NONE) || (senderLang != null)))
            {
                // A language whose name is "off" is reported as disabled translations; any other
                // language is shown by name with its upper-cased getISO_6392 code.
                if (senderLang.getName().equalsIgnoreCase("off"))
                {
                    sender.sendMessage(ChatColor.GREEN + "Your local translations are disabled.");
                }
                else
                {
                    sender.sendMessage(ChatColor.GREEN + "Your language is " + ChatColor.AQUA + senderLang.getName() + ChatColor.GREEN + " (" + ChatColor.AQUA + senderLang.getISO_6392().toUpperCase() + ChatColor.GREEN + ").");
                }
                sender.sendMessage(ChatColor.GREEN + "==================================================");
                sender.sendMessage(ChatColor.GREEN + "| NewTrans commands: ");
                sender.sendMessage(ChatColor.GREEN + "| /newtrans " + ChatColor.AQUA + "<help|off>");
                sender.sendMessage(ChatColor.GREEN + "| /languages " + ChatColor.AQUA + "[<ISO2|ISO3>]");
                sender.sendMessage(ChatColor.GREEN + "| /langinfo " + ChatColor.AQUA + "<[language|ISO2|ISO3]>");
                // Senders holding newtrans.setlang.others see the /setlang form that names a
                // player; everyone else sees only the form for their own language.
                if (sender.hasPermission("newtrans.setlang.others"))
                {
                    sender.sendMessage(ChatColor.GREEN + "| /setlang " + ChatColor.AQUA + "<player> <language>");
                }
                else
                {
                    sender.sendMessage(ChatColor.GREEN + "| /setlang " + ChatColor.AQUA + "<language>");
                }
                sender.sendMessage(ChatColor.GREEN + "| /getlang " + ChatColor.AQUA + "<player>");
                return true;
            }
            if (args.length > 1)
            {
                sender.sendMessage(ChatColor.RED + "Too many parameters. " + ChatColor.GREEN + "/newtrans >" + args[0] + ">" + ChatColor.RED + " <unknowns>");
                return true;
            }
            String arg1 = args[0];
            if (arg1.equalsIgnoreCase("reload"))
            {
                if (sender.hasPermission("newtrans.reload"))
                {
                    // reloadConfig re-reads the configuration from disk first, so
                    // loadProcess(true) runs after the new values are in place.
                    plugin.reloadConfig();
                    plugin.loadProcess(true);
                    // Both outcomes are written to the plugin's log and sent to the sender; only
                    // the log level differs, severe when there is no connection.
                    if (!NewTrans.isConnected())
                    {
                        plugin.getLogger().severe("Plugin reloaded successfully however is not connected to the Google API.");
                        sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "NewTrans" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Plugin reloaded successfully however is not connected to the Google API.");
                    }
                    else if (NewTrans.isConnected())
                    {
                        plugin.getLogger().info("Plugin reloaded successfully and is connected to the Google API.");
                        sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "NewTrans" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Plugin reloaded successfully and is connected to the Google API.");
                    }
                    return true;
                }
                sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
                return true;
            }
            // Reload is handled before this check, so the console can reload; only the off/none
            // path is limited to players.
            if (!(sender instanceof Player))
            {
                sender.sendMessage("Console and CmdBlocks cannot change language via commands.");
                return true;
            }

            // "off" and "none" both store Language.NONE under the sender's key.
            if ((arg1.equalsIgnoreCase("off")) || (arg1.equalsIgnoreCase("none")))
            {
                plugin.setLang(Language.NONE, NewTrans.findPlayer(sender.getName()));

                sender.sendMessage(ChatColor.GREEN + "Successfully disabled local translations.");

                // This goes through Bukkit's global logger, while the reload messages above use
                // the plugin's own logger.
                Bukkit.getLogger().info(sender.getName() + " disabled their local translations.");

                return true;
            }
            sender.sendMessage(ChatColor.RED + "Invalid argument. Do /newtrans");
            return true;
        }

        sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
        return true;
    }
}
