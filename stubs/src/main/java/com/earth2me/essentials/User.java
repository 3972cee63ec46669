package com.earth2me.essentials;

/**
 * Stand-in for an Essentials user: whether the player is muted.
 */
public class User {
    private volatile boolean muted;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
