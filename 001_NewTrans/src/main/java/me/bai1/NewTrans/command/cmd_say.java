/*
 * Handles /say: muted senders stop silently, then permission and at least one word are required,
 * Bukkit's SayCommand broadcasts the text, and senders with newtrans.use also have the joined
 * message, their name and their language passed to the plugin's printTranslation.
 */
package me.bai1.NewTrans.command;

import me.bai1.NewTrans.Language;
import me.bai1.NewTrans.NewTrans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.SayCommand;
import org.bukkit.entity.Player;

public class cmd_say implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        NewTrans plugin = (NewTrans) Bukkit.getServer().getPluginManager().getPlugin("NewTrans");

        // Muted players get no reply at all; returning true keeps Bukkit from printing the
        // command's usage text.
        if (sender instanceof Player && NewTrans.checkMuted((Player) sender)) {
            return true;
        }

        Language language = NewTrans.getSenderLang(sender);

        if (!sender.hasPermission("bukkit.command.say")) {
            sender.sendMessage(NewTrans.noPermission.replace("&", "§"));
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "Too few parameters. " + ChatColor.GREEN + "/say " + ChatColor.RED + "<message>");
            return true;
        }

        // The normal broadcast happens for every permitted sender, so translation below is only an
        // extra step on top of it.
        new SayCommand().execute(sender, label, args);

        StringBuilder st = new StringBuilder();

        // Rebuilds the message with single spaces, e.g. args {"hi","all"} becomes "hi all".
        if (args.length > 0) {
            st.append(args[0]);
            for (int i = 1; i < args.length; i++) {
                st.append(" ").append(args[i]);
            }
        }

        if (!sender.hasPermission("newtrans.use")) return true;

        String name = sender.getName();

        plugin.printTranslation(st.toString(), name, language);

        return true;
    }
}
