package org.bukkit;

/** Stand-in for the Bukkit API: sound channels. */
public enum SoundCategory {
    MASTER,
    BLOCKS,
    PLAYERS
}
