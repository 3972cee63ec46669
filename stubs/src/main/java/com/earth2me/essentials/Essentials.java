package com.earth2me.essentials;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Essentials plug-in (another server's plug-in, served by no registry): only the
 * user lookup that NewTrans's mute check calls. Install it with the descriptor
 * standin/Essentials.yml.
 */
public class Essentials extends JavaPlugin {
    private final Map<String, User> users = new ConcurrentHashMap<>();

    public User getUser(Player player) {
        return users.computeIfAbsent(player.getName().toLowerCase(), name -> new User());
    }
}
