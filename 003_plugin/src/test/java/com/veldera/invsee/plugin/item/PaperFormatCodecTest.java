/*
 * Builds PaperFormatCodec subclasses over ItemStack's byte serialization: one keeps the amount
 * exactly, the other cuts every amount to 1. initialize's round-trip self-test must mark only the
 * exact one lossless. The failed one still decodes but refuses to encode, as PreviewItemCodec
 * does.
 */
package com.veldera.invsee.plugin.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldera.invsee.plugin.nbt.Nbt;

import java.nio.file.Path;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The codec self-test, and its fallback to the read-only preview when it fails. */
class PaperFormatCodecTest {

    private static final Logger LOG = Logger.getLogger("test");

    /**
     * The lossy variant sets the amount to 1 on every deserialize, so a stack of five comes back
     * as one and fails the round trip.
     */
    private static PaperFormatCodec codec(boolean lossy) {
        return new PaperFormatCodec() {
            @Override
            protected byte[] serialize(ItemStack stack) {
                return stack.serializeAsBytes();
            }

            @Override
            protected ItemStack deserialize(byte[] bytes) {
                ItemStack stack = ItemStack.deserializeBytes(bytes);
                stack.setAmount(lossy ? 1 : stack.getAmount());
                return stack;
            }
        };
    }

    @Test
    void selfTestPassesOnlyForLosslessRoundTrip(@TempDir Path dir) throws Exception {
        // The Server is constructed before the codecs are initialised, at the same data version,
        // 4325.
        new Server(dir.toFile(), 4325, System.out);
        Nbt.CompoundTag tag = new Nbt.CompoundTag();
        tag.putString("id", "minecraft:diamond");
        tag.putInt("count", 5);

        PaperFormatCodec good = codec(false);
        good.initialize(4325, LOG);
        assertTrue(good.isLossless());
        // decode maps id and count to a stack, and encode writes the count back.
        assertEquals(new ItemStack(Material.DIAMOND, 5), good.decode(tag, 4325));
        assertEquals(5, good.encode(new ItemStack(Material.DIAMOND, 5)).getInt("count"));

        PaperFormatCodec lossy = codec(true);
        lossy.initialize(4325, LOG);
        assertFalse(lossy.isLossless());
        assertEquals("an item did not survive a round trip through the server's item format", lossy.limitationMessage());
        // Five diamonds come back even though this subclass's deserialize would give one, so after
        // a failed self-test decoding does not go through deserialize.
        assertEquals(new ItemStack(Material.DIAMOND, 5), lossy.decode(tag, 4325));
        // Writing is refused by throwing rather than by returning a lossy compound.
        assertThrows(UnsupportedOperationException.class, () -> lossy.encode(new ItemStack(Material.DIAMOND)));
        assertThrows(UnsupportedOperationException.class, () -> new PreviewItemCodec().encode(new ItemStack(Material.DIAMOND)));
    }
}
