package com.veldera.invsee.plugin.item;

import com.veldera.invsee.plugin.nbt.Nbt;

import java.util.logging.Logger;

import org.bukkit.inventory.ItemStack;

/**
 * Converts between an item stored in player.dat and a Bukkit {@link ItemStack}.
 */
public interface ItemNbtCodec {

    /** Prepares the codec. */
    default void initialize(int dataVersion, Logger logger) {}

    /** Whether edits to offline inventories survive a round trip through this codec. */
    boolean isLossless();

    /** Why this codec is not lossless, as a player-facing sentence. */
    String limitationMessage();

    /**
     * Builds an {@link ItemStack} from a per-item compound. {@code dataVersion} is the DataVersion of
     * the file the item came from.
     */
    ItemStack decode(Nbt.CompoundTag itemTag, int dataVersion);

    /** Serializes an {@link ItemStack} back into a per-item compound, without {@code DataVersion}. */
    Nbt.CompoundTag encode(ItemStack stack);
}
