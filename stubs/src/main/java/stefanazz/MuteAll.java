package stefanazz;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the MuteAllThePlayaz plug-in (another server's plug-in, served by no registry):
 * its one flag that mutes every player at once. Install it with the descriptor
 * standin/MuteAllThePlayaz.yml.
 */
public class MuteAll extends JavaPlugin {
    public static volatile boolean Muted;
}
