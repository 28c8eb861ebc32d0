package com.veldera.invsee.plugin.item;

import com.veldera.invsee.plugin.nbt.Nbt;
import com.veldera.invsee.plugin.nbt.NbtIo;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Shared self-test for Paper's byte-based item codec.
 *
 * <p>At startup a probe item is serialized, parsed as NBT, written back and deserialized again.
 * Only if the result equals the probe is the codec trusted; otherwise items are decoded through
 * {@link PreviewItemCodec} and nothing is written back.
 */
public abstract class PaperFormatCodec implements ItemNbtCodec {

    /**
     * Used for every read while the self-test has not passed, and for any single item that fails
     * to decode.
     */
    private final PreviewItemCodec preview = new PreviewItemCodec();

    /**
     * Set from the probe's own header in initialize, so later reads and writes use the same
     * compression as the server.
     */
    private boolean gzipped = true;
    private boolean lossless;
    private String limitation = "the item codec has not been verified yet";

    /** Serializes one item in the format this codec expects. */
    protected abstract byte[] serialize(ItemStack stack) throws Exception;

    /** Deserializes one item written earlier in the same format. */
    protected abstract ItemStack deserialize(byte[] bytes) throws Exception;

    @Override
    public void initialize(int dataVersion, Logger logger) {
        try {
            ItemStack probe = new ItemStack(Material.STONE, 3);
            byte[] bytes = serialize(probe);
            if (bytes == null || bytes.length < 2) {
                fail(logger, "the server returned no item bytes", null);
                return;
            }

            // Read the header instead of guessing: gzip magic is 1f 8b.
            gzipped = (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b;

            // The probe goes through this plugin's NBT reader and writer, so a mismatch in either
            // one fails the check here rather than corrupting saved items.
            Nbt.CompoundTag tag = NbtIo.read(bytes, gzipped);
            if (!tag.contains("id")) {
                fail(logger, "the server's item format is not the compound this plugin expects", null);
                return;
            }

            byte[] replay = NbtIo.write(tag, gzipped);
            ItemStack restored = deserialize(replay);

            if (!probe.equals(restored)) {
                fail(logger, "an item did not survive a round trip through the server's item format", null);
                return;
            }

            // Reached only after every check passes; any early return or exception leaves lossless
            // false.
            lossless = true;
            limitation = "";
        } catch (Exception e) {
            fail(logger, "the server's item codec could not be used", e);
        }
    }

    private void fail(Logger logger, String reason, Exception cause) {
        lossless = false;
        limitation = reason;
        if (cause != null) {
            logger.log(Level.WARNING, "Invsee item codec check failed: " + reason, cause);
        } else {
            logger.warning("Invsee item codec check failed: " + reason + ".");
        }
    }

    @Override
    public boolean isLossless() {
        return lossless;
    }

    @Override
    public String limitationMessage() {
        return limitation;
    }

    @Override
    public ItemStack decode(Nbt.CompoundTag itemTag, int dataVersion) {
        if (!lossless) {
            return preview.decode(itemTag, dataVersion);
        }
        try {
            return deserialize(NbtIo.write(PaperCodecFormat.toStandalone(itemTag, dataVersion), gzipped));
        } catch (Exception e) {
            // One undecodable item falls back to the id and count preview instead of failing the
            // whole inventory.
            return preview.decode(itemTag, dataVersion);
        }
    }

    @Override
    public Nbt.CompoundTag encode(ItemStack stack) {
        if (!lossless) {
            // Refusing here keeps a lossy preview decode from ever overwriting the stored item.
            throw new UnsupportedOperationException("unverified item codec cannot write items back to disk");
        }
        try {
            return PaperCodecFormat.fromStandalone(NbtIo.read(serialize(stack), gzipped));
        } catch (Exception e) {
            throw new IllegalStateException("could not serialize " + stack.getType(), e);
        }
    }
}
