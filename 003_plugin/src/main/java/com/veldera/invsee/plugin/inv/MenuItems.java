package com.veldera.invsee.plugin.inv;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The items the menus are drawn with.
 */
final class MenuItems {

    private MenuItems() {
    }

    /** A grey glass pane with a blank name, for slots that hold nothing. */
    static ItemStack filler() {
        return icon(Material.GRAY_STAINED_GLASS_PANE, " ");
    }

    /** An item with a display name and lore lines. */
    static ItemStack icon(Material material, String name, String... lore) {
        ItemStack stack = new ItemStack(material);
        ItemMeta meta = stack.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        stack.setItemMeta(meta);
        return stack;
    }

    /** A grey lore line. */
    static String hint(String text) {
        return ChatColor.GRAY + text;
    }
}
