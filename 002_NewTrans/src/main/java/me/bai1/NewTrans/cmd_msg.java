/*
 * Routes the private-message commands. A player sender is first checked with NewTrans.checkMuted
 * and is stopped without a reply when that returns true. Any of the msg names then goes to
 * NewTrans.constructMessage, whose return value becomes the command result.
 */
package me.bai1.NewTrans;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_msg implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (sender instanceof Player) {
			if (NewTrans.checkMuted((Player) sender)) {
				return true;
			}
		}

		// This compares the command's registered name rather than the typed alias.
		String label = cmd.getName();
		if (label.equalsIgnoreCase("msg")||
				label.equalsIgnoreCase("message")||
				label.equalsIgnoreCase("m")||
				label.equalsIgnoreCase("w")||
				label.equalsIgnoreCase("tell")||
				label.equalsIgnoreCase("whisper")) {
			return NewTrans.constructMessage(cmd.getName(), sender, args);
		}
		return true;
	}

}
