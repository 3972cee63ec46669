package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours: each is the '§' formatting code the client renders.
 */
public enum ChatColor {
    GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
