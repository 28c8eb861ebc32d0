package com.veldera.invsee.plugin.item;

import com.veldera.invsee.plugin.nbt.Nbt;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Last-resort codec that rebuilds each item from its id and count alone, dropping enchantments,
 * names, damage, components and everything else. Edits made through it are never written.
 */
public final class PreviewItemCodec implements ItemNbtCodec {

    @Override
    public boolean isLossless() {
        return false;
    }

    @Override
    public String limitationMessage() {
        return "this server does not expose Paper's item codec, so offline inventories open read-only";
    }

    @Override
    public ItemStack decode(Nbt.CompoundTag itemTag, int dataVersion) {
        String id = itemTag.getString("id");
        // A missing or non-string id reads as "", so the slot yields null.
        if (id.isEmpty()) {
            return null;
        }
        Material material = Material.matchMaterial(id);
        if (material == null || material == Material.AIR) {
            return null;
        }
        // Newer entries carry an int "count", older ones a byte "Count"; getInt also accepts byte
        // and short widths.
        int amount = itemTag.contains("count") ? itemTag.getInt("count") : itemTag.getByte("Count");
        // A missing count reads as 0 and is shown as 1 so the item stays visible.
        if (amount <= 0) {
            amount = 1;
        }
        // Clamped, e.g. a stored count of 200 shows as 99.
        return new ItemStack(material, Math.min(amount, 99));
    }

    @Override
    public Nbt.CompoundTag encode(ItemStack stack) {
        throw new UnsupportedOperationException("preview codec cannot write items back to disk");
    }
}
