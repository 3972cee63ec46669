/*
 * Passes the reply commands r and reply to NewTrans.constructMessage. A player reported muted by
 * NewTrans.checkMuted is dropped first without any reply, and any other command name is swallowed
 * by returning true.
 */
package me.bai1.NewTrans.command;

import me.bai1.NewTrans.NewTrans;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_r implements CommandExecutor
{
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
    {
        if ((sender instanceof Player) && (NewTrans.checkMuted((Player)sender))) {
            return true;
        }
        if ((command.getName().equalsIgnoreCase("r")) || (command.getName().equalsIgnoreCase("reply"))) {
            return NewTrans.constructMessage(command.getName(), sender, args);
        }
        return true;
    }
}
