/*
 * Handles the reply commands. A muted player is stopped without a reply; otherwise the r or reply
 * command name, the sender and the arguments go to NewTrans.constructMessage, and its result is
 * returned.
 */
package me.bai1.NewTrans;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_r implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (NewTrans.checkMuted(player)) {
				return true;
			}
		}

		String label = cmd.getName();
		if (label.equalsIgnoreCase("r") ||
				label.equalsIgnoreCase("reply") ) {
			return NewTrans.constructMessage(cmd.getName(), sender, args);
		}
		return true;
	}
}
