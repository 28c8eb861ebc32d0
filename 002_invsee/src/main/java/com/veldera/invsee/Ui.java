/*
 * Static helpers that build non-italic text labels and turn items into stacks carrying a custom
 * name, including a gray glass pane used as filler.
 */
package com.veldera.invsee;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

public final class Ui {
    private Ui() {}

    /**
     * Italic is cleared before the caller's styles are applied, so an explicitly passed ITALIC
     * still takes effect.
     */
    public static MutableComponent label(String text, ChatFormatting... styles) {
        return Component.literal(text)
                .withStyle(style -> style.withItalic(false))
                .withStyle(styles);
    }

    public static ItemStack icon(ItemLike item, Component name) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, name);
        return stack;
    }

    public static ItemStack filler() {
        // A single-space name leaves the pane's tooltip visually blank.
        return icon(Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY), label(" "));
    }
}
