/*
 * Passes private-message commands to NewTrans.constructMessage, but only when the command is named
 * msg, message, m, w, tell or whisper. A player sender whom NewTrans.checkMuted reports as muted
 * is dropped first without any reply, while other senders skip the mute check.
 */
package me.bai1.NewTrans.command;

import me.bai1.NewTrans.NewTrans;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_msg implements CommandExecutor
{
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
    {
        if ((sender instanceof Player) && (NewTrans.checkMuted((Player) sender)))
        {
            return true;
        }
        // getName() is the command's registered name, not the alias typed, so this check tests how
        // the command was registered.
        if ((!command.getName().equalsIgnoreCase("msg"))
            && (!command.getName().equalsIgnoreCase("message"))
            && (!command.getName().equalsIgnoreCase("m"))
            && (!command.getName().equalsIgnoreCase("w"))
            && (!command.getName().equalsIgnoreCase("tell"))
            && (!command.getName().equalsIgnoreCase("whisper"))) {
            return true;
        }
        return NewTrans.constructMessage(command.getName(), sender, args);
    }
}
