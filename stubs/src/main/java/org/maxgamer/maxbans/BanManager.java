package org.maxgamer.maxbans;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for MaxBans' ban manager: the mutes by player name, each with who muted the player.
 */
public class BanManager {
    private final Map<String, String> mutes = new ConcurrentHashMap<>();

    /** Returns who muted the player, or null when the player is not muted. */
    public String getMute(String name) {
        return mutes.get(name.toLowerCase());
    }

    public void mute(String name, String banner) {
        mutes.put(name.toLowerCase(), banner);
    }
}
