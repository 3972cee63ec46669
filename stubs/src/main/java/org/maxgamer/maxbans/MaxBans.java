package org.maxgamer.maxbans;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the MaxBans plug-in (another server's plug-in, served by no registry): only the
 * ban manager that NewTrans's mute check calls. Install it with the descriptor
 * standin/MaxBans.yml.
 */
public class MaxBans extends JavaPlugin {
    private final BanManager banManager = new BanManager();

    public BanManager getBanManager() {
        return banManager;
    }
}
