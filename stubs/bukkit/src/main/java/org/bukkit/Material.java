// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit;

import java.util.Locale;

/** Stand-in for the Bukkit API: the materials the code names, and those the README sessions and tests give. */
public enum Material {
    AIR, STONE, DIAMOND, SHIELD, DIAMOND_HELMET, DIAMOND_BOOTS,
    ENDER_CHEST, ENDER_EYE, CRAFTING_TABLE, CHEST, BOOK, BARRIER, GRAY_STAINED_GLASS_PANE;

    /** The namespaced id, e.g. {@code minecraft:stone}. */
    public String key() {
        return "minecraft:" + name().toLowerCase(Locale.ROOT);
    }

    public boolean isAir() {
        return this == AIR;
    }

    public int getMaxStackSize() {
        return switch (this) {
            case SHIELD, DIAMOND_HELMET, DIAMOND_BOOTS -> 1;
            default -> 64;
        };
    }

    /** Takes "minecraft:stone", "stone" or "STONE"; null when no material has that name. */
    public static Material matchMaterial(String name) {
        String plain = name.toUpperCase(Locale.ROOT);
        if (plain.startsWith("MINECRAFT:")) {
            plain = plain.substring("MINECRAFT:".length());
        }
        try {
            return valueOf(plain);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
