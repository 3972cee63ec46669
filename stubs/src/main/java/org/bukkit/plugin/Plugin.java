package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's plug-in type, as the plug-in manager hands it out.
 */
public interface Plugin {
}
