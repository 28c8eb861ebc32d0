// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Stand-in for the game: the items the code names and a few ordinary ones, found by id. */
public final class Items {

    private static final Map<String, Item> BY_ID = new HashMap<>();

    public static final Item AIR = register("air", 64);
    public static final Item STONE = register("stone", 64);
    public static final Item DIRT = register("dirt", 64);
    public static final Item DIAMOND = register("diamond", 64);
    public static final Item BREAD = register("bread", 64);
    public static final Item ARROW = register("arrow", 64);
    public static final Item DIAMOND_SWORD = register("diamond_sword", 1);
    public static final Item DIAMOND_HELMET = register("diamond_helmet", 1);
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", 1);
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", 1);
    public static final Item DIAMOND_BOOTS = register("diamond_boots", 1);
    public static final Item SHIELD = register("shield", 1);
    public static final Item ENDER_CHEST = register("ender_chest", 64);
    public static final Item ENDER_EYE = register("ender_eye", 64);
    public static final Item CRAFTING_TABLE = register("crafting_table", 64);
    public static final Item CHEST = register("chest", 64);
    public static final Item BOOK = register("book", 64);
    public static final Item BARRIER = register("barrier", 64);
    public static final Item NAME_TAG = register("name_tag", 64);
    public static final Item PLAYER_HEAD = register("player_head", 64);
    public static final Dyed STAINED_GLASS_PANE = new Dyed("stained_glass_pane");

    private Items() {
    }

    private static Item register(String name, int maxStackSize) {
        Item item = new Item("minecraft:" + name, maxStackSize);
        BY_ID.put(item.toString(), item);
        return item;
    }

    /** The item with an id such as "minecraft:stone" or "stone", or null. */
    public static Item byId(String id) {
        return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }

    /** One item in each dye colour. */
    public static final class Dyed {

        private final Map<DyeColor, Item> items = new EnumMap<>(DyeColor.class);

        private Dyed(String name) {
            for (DyeColor color : DyeColor.values()) {
                items.put(color, register(color.name().toLowerCase(Locale.ROOT) + "_" + name, 64));
            }
        }

        public Item pick(DyeColor color) {
            return items.get(color);
        }
    }
}
