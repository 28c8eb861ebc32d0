// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit;

import java.util.Locale;

/** Stand-in for the Bukkit API: the materials the code names and a handful of ordinary items. */
public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, OAK_PLANKS, OAK_LOG, STICK, TORCH, COAL, IRON_INGOT, GOLD_INGOT, DIAMOND,
    BREAD, APPLE, ARROW, BOW, SHIELD, DIAMOND_SWORD, DIAMOND_PICKAXE,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    ENDER_CHEST, ENDER_EYE, ENDER_PEARL, CRAFTING_TABLE, CHEST, BOOK, BARRIER, NAME_TAG, GRAY_STAINED_GLASS_PANE;

    /** The namespaced id, e.g. {@code minecraft:stone}. */
    public String key() {
        return "minecraft:" + name().toLowerCase(Locale.ROOT);
    }

    public boolean isAir() {
        return this == AIR;
    }

    public int getMaxStackSize() {
        return switch (this) {
            case BOW, SHIELD, DIAMOND_SWORD, DIAMOND_PICKAXE, DIAMOND_HELMET, DIAMOND_CHESTPLATE,
                    DIAMOND_LEGGINGS, DIAMOND_BOOTS -> 1;
            case ENDER_PEARL -> 16;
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
