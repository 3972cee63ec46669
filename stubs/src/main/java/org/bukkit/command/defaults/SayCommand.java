package org.bukkit.command.defaults;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stand-in for the server's own /say: broadcasts "[NAME] message", "[Server]" for the console.
 */
public class SayCommand {
    public boolean execute(CommandSender sender, String label, String[] args) {
        String name = sender instanceof Player ? sender.getName() : "Server";
        Bukkit.getServer().broadcastMessage("[" + name + "] " + String.join(" ", args));
        return true;
    }
}
