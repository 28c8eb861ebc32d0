/*
 * Gives PaperFormatCodec its two byte hooks, both handed straight to Paper's own ItemStack byte
 * serialization.
 */
package com.veldera.invsee.plugin.paper;

import com.veldera.invsee.plugin.item.PaperFormatCodec;

import org.bukkit.inventory.ItemStack;

/**
 * The Paper item codec. It uses {@link ItemStack#serializeAsBytes()}.
 */
public final class PaperItemCodec extends PaperFormatCodec {

    @Override
    protected byte[] serialize(ItemStack item) {
        return item.serializeAsBytes();
    }

    @Override
    protected ItemStack deserialize(byte[] bytes) {
        // Inverse of serialize above; expects bytes in the format that serializeAsBytes writes.
        return ItemStack.deserializeBytes(bytes);
    }
}
