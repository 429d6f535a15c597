// Stand-in for the Paper server API, not the real one: a few item types.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, OAK_LOG, TORCH, APPLE, BREAD, DIAMOND, IRON_SWORD, DIAMOND_SWORD, BOW, ENDER_PEARL;

    public boolean isAir() { return this == AIR; }
}
