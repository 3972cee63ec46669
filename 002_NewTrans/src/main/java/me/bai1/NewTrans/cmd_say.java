/*
 * Handles /say. After mute and permission checks it runs the built-in say command, then rejoins
 * the arguments into one message and passes it, with the sender's name and language, to the
 * plugin's printTranslation.
 */
package me.bai1.NewTrans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.SayCommand;
import org.bukkit.entity.Player;

public class cmd_say implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender s, Command c, String label, String[] args) {

		NewTrans newTrans = (NewTrans) Bukkit.getServer().getPluginManager().getPlugin("NewTrans");

		// Only players can be muted. A muted player's command ends here, and returning true stops
		// Bukkit from printing usage text.
		if (s instanceof Player) {
			if (NewTrans.checkMuted((Player) s)) {
				return true;
			}
		}

		Language senderLang = NewTrans.getSenderLang(s);

		if (!(s.hasPermission("bukkit.command.say"))) {
			s.sendMessage(NewTrans.noPermission.replace("&", "§"));
			return true;
		}

		if (args.length == 0) {
			s.sendMessage(Error.E1.getMessage() + ChatColor.GREEN + "/say " + ChatColor.RED + "<message>");
			return true;
		}

		/* run the vanilla say command */

		new SayCommand().execute(s, label, args);

		// The built-in broadcast has already gone out. The words are joined with single spaces, so
		// [hi, all] becomes "hi all".
		StringBuilder sb = new StringBuilder();

		if (args.length > 0) {
			sb.append(args[0]);
			for (int i = 1; i < args.length; i++)
				sb.append(" ").append(args[i]);
		}

		/* translations */

		if (s.hasPermission("newtrans.use")) {
			String name = s.getName();
			newTrans.printTranslation(sb.toString(), name, senderLang);
		}

		return true;
	}
}
