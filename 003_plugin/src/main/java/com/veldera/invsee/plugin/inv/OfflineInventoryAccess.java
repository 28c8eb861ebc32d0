package com.veldera.invsee.plugin.inv;

import com.veldera.invsee.plugin.item.ItemNbtCodec;
import com.veldera.invsee.plugin.nbt.Nbt;
import com.veldera.invsee.plugin.nbt.NbtIo;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Reads and writes the inventory inside {@code playerdata/<uuid>.dat} while the target is offline.
 *
 * <p>The whole gzipped {@code CompoundTag} is held in memory and written back as one value, so the
 * inventory slots are replaced while every other field survives untouched. This is safe only while the
 * player is not logged in, so {@link #isEditable()} returns false once they are.
 *
 * <p>Each slot is decoded to an {@link ItemStack} for display, but the original {@code CompoundTag} of
 * every slot rides along in {@link Original}. On write-back a stack equal to an original one is written
 * from that original tag, so its NBT is carried through as it was. Only a stack that matches no original
 * is handed to the codec to encode. A slot whose tag the codec cannot decode shows empty, and its tag
 * is written back as it was while the slot stays empty.
 */
public final class OfflineInventoryAccess implements InventoryAccess {

    /**
     * One slot as read from disk: the decoded stack and the original NBT kept for carry-through.
     * {@link #claimed} marks a tag already written back, so two identical stacks are matched one-to-one
     * instead of one record being used twice.
     */
    private static final class Original {
        final ItemStack decoded;
        final Nbt.CompoundTag tag;
        boolean claimed;

        Original(ItemStack decoded, Nbt.CompoundTag tag) {
            this.decoded = decoded;
            this.tag = tag;
        }
    }

    private final UUID uuid;
    private final String name;
    private final Path file;
    private final Nbt.CompoundTag root;
    private final int dataVersion;
    private final ItemNbtCodec codec;
    private final Logger logger;

    /** Whether edits are refused, fixed when the file is opened. */
    private final boolean readOnly;

    /** Why this access is read-only, to show in a message. */
    private final String readOnlyReason;

    /** The decoded stack for each canonical player slot. */
    private final ItemStack[] stacks = new ItemStack[SlotMap.PLAYER_SIZE];

    /** Every populated slot as it came off disk, for carrying unedited ones through untouched */
    private final List<Original> originals = new ArrayList<>();

    /** The tag of each slot that the codec could not decode, written back while the slot stays empty. */
    private final Nbt.CompoundTag[] undecodable = new Nbt.CompoundTag[SlotMap.PLAYER_SIZE];

    /** Set by {@link #setItem} and {@link #afterEdit}; cleared after a save. */
    private boolean dirty;

    private OfflineInventoryAccess(UUID uuid, String name, Path file, Nbt.CompoundTag root,
                                   int dataVersion, ItemNbtCodec codec, Logger logger,
                                   boolean readOnly, String readOnlyReason) {
        this.uuid = uuid;
        this.name = name;
        this.file = file;
        this.root = root;
        this.dataVersion = dataVersion;
        this.codec = codec;
        this.logger = logger;
        this.readOnly = readOnly;
        this.readOnlyReason = readOnlyReason;
    }

    /**
     * Load {@code uuid}'s saved inventory.
     *
     * @param serverDataVersion the running server's {@code DataVersion}; a mismatch forces read-only
     * @return the access, or null if the player has no save file
     * @throws IOException if the file exists but cannot be read or parsed
     */
    public static OfflineInventoryAccess open(Path playerDataDir, UUID uuid, String name, ItemNbtCodec codec,
                                              int serverDataVersion, Logger logger) throws IOException {
        Path file = playerDataDir.resolve(uuid + ".dat");
        if (!Files.isRegularFile(file)) {
            return null;
        }
        Nbt.CompoundTag root = NbtIo.readCompressed(file);
        // A file with no DataVersion is treated as the server's own version, so on its own it does
        // not force read-only.
        int dataVersion = root.contains("DataVersion") ? root.getInt("DataVersion") : serverDataVersion;

        boolean readOnly = false;
        String reason = "";
        // The codec is checked first, so its message wins when the version also differs.
        if (!codec.isLossless()) {
            readOnly = true;
            reason = codec.limitationMessage();
        } else if (dataVersion != serverDataVersion) {
            readOnly = true;
            reason = "that player was last saved by a different game version (data version " + dataVersion
                    + ", server is on " + serverDataVersion + ")";
        }

        OfflineInventoryAccess access = new OfflineInventoryAccess(uuid, name, file, root, dataVersion,
                codec, logger, readOnly, reason);
        access.readInventory();
        return access;
    }

    private void readInventory() {
        Nbt.ListTag inventory = root.getList("Inventory");
        for (int i = 0; i < inventory.size(); i++) {
            Nbt.CompoundTag itemTag = inventory.getCompound(i);
            int slot = fromNbtSlot(itemTag.getByte("Slot"));
            // Slot bytes that fromNbtSlot does not know come back as -1 and are skipped.
            if (slot < 0 || slot >= SlotMap.PLAYER_SIZE) {
                continue;
            }
            read(slot, itemTag);
        }

        // Newer files keep armour and off-hand in the 'equipment' compound, addressed by name.
        for (Map.Entry<String, Nbt.Tag> entry : root.getCompound("equipment").entries.entrySet()) {
            int slot = EquipmentLayout.slotFor(entry.getKey());
            // Unknown keys and values that are not compounds are ignored.
            if (slot >= 0 && entry.getValue() instanceof Nbt.CompoundTag) {
                read(slot, (Nbt.CompoundTag) entry.getValue());
            }
        }
    }

    private void read(int slot, Nbt.CompoundTag itemTag) {
        ItemStack decoded = codec.decode(itemTag, dataVersion);
        // A tag the codec cannot decode leaves the slot empty and records no original; the tag is
        // kept so that a later save writes it back.
        if (decoded == null) {
            undecodable[slot] = itemTag;
            return;
        }
        stacks[slot] = decoded;
        // The clone is kept for comparison; the tag stays the untouched original for carry-through.
        originals.add(new Original(decoded.clone(), (Nbt.CompoundTag) itemTag.copy()));
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String readOnlyReason() {
        return readOnlyReason;
    }

    @Override
    public String targetName() {
        return name;
    }

    @Override
    public ItemStack getItem(int playerSlot) {
        // Out-of-range slots read as empty.
        return playerSlot >= 0 && playerSlot < SlotMap.PLAYER_SIZE ? stacks[playerSlot] : null;
    }

    @Override
    public void setItem(int playerSlot, ItemStack stack) {
        if (readOnly || playerSlot < 0 || playerSlot >= SlotMap.PLAYER_SIZE) {
            return;
        }
        stacks[playerSlot] = stack;
        dirty = true;
    }

    @Override
    public boolean isEditable() {
        // The running server owns the file while the player is online, so refuse if they logged in
        // since the menu opened.
        return !readOnly && Bukkit.getPlayer(uuid) == null;
    }

    @Override
    public boolean isLive() {
        // Never live, so the refresh task never re-pushes an offline view.
        return false;
    }

    @Override
    public void afterEdit() {
        dirty = true;
    }

    @Override
    public void onClosed() {
        // The failure is only logged, so closing never throws. Edits that were not written stay in
        // memory only.
        try {
            save();
        } catch (IOException e) {
            logger.log(Level.WARNING, "Could not write offline inventory of " + name, e);
        }
    }

    /**
     * Write the edited inventory back to disk. A no-op when nothing was edited, when read-only, or when
     * the player has since logged in.
     */
    public void save() throws IOException {
        // The dirty check comes first, so an untouched view logs no warning when the player is
        // back online.
        if (!dirty || readOnly) {
            return;
        }
        if (Bukkit.getPlayer(uuid) != null) {
            logger.warning("Discarded offline inventory edits for " + name
                    + ": they logged in while the menu was open.");
            return;
        }

        // A file using the equipment compound gets slots 36-40 written there instead of into Inventory.
        boolean splitEquipment = EquipmentLayout.usesEquipmentCompound(dataVersion);
        // Example: with the compound layout the list holds 0-35; otherwise it holds 0-40, armour
        // and off hand included.
        int lastListedSlot = splitEquipment ? 35 : 40;

        Nbt.ListTag inventory = new Nbt.ListTag();
        for (int slot = 0; slot <= lastListedSlot; slot++) {
            ItemStack stack = stacks[slot];
            Nbt.CompoundTag itemTag = isEmpty(stack) ? undecodableTag(slot) : encode(stack);
            // Empty stacks are left out of the list rather than written as entries, unless the slot
            // still holds a tag the codec could not decode.
            if (itemTag == null) {
                continue;
            }
            itemTag.putByte("Slot", toNbtSlot(slot));
            inventory.add(itemTag);
        }

        // The list is rebuilt from stacks and replaces the old one whole.
        root.put("Inventory", inventory);
        if (splitEquipment) {
            saveEquipment();
        }

        // Write to a sibling temp file and atomically rename over the original, so a crash mid-save can
        // never truncate the player's data.
        Path tmp = file.resolveSibling(file.getFileName() + ".invsee.tmp");
        NbtIo.writeCompressed(root, tmp);
        try {
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException e) {
            // The fallback still replaces the file but not atomically.
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
        }
        // Reached only after the move succeeds; an IOException leaves dirty set.
        dirty = false;
    }

    /**
     * Write slots 36-40 into the {@code equipment} compound by name. An emptied slot is removed rather
     * than left holding an empty compound, and an emptied compound is dropped.
     */
    private void saveEquipment() {
        // Starts from the existing compound, so keys outside the five slots survive.
        Nbt.CompoundTag equipment = root.getCompound("equipment");
        for (int slot = EquipmentLayout.FIRST_EQUIPMENT_SLOT; slot <= 40; slot++) {
            String key = EquipmentLayout.keyFor(slot);
            ItemStack stack = stacks[slot];
            Nbt.CompoundTag itemTag = isEmpty(stack) ? undecodableTag(slot) : encode(stack);
            if (itemTag == null) {
                // An emptied slot's key is removed, not written as an empty compound.
                equipment.remove(key);
            } else {
                equipment.put(key, itemTag);
            }
        }
        if (equipment.entries.isEmpty()) {
            root.remove("equipment");
        } else {
            root.put("equipment", equipment);
        }
    }

    private static boolean isEmpty(ItemStack stack) {
        return stack == null || stack.getType() == Material.AIR || stack.getAmount() <= 0;
    }

    /** A copy of the tag the codec could not decode at a slot, without its old slot byte, or null. */
    private Nbt.CompoundTag undecodableTag(int slot) {
        return undecodable[slot] == null ? null : withoutSlot(undecodable[slot]);
    }

    /** A copy of a tag read from disk without its old slot byte; the caller stamps the slot it is written to. */
    private static Nbt.CompoundTag withoutSlot(Nbt.CompoundTag read) {
        Nbt.CompoundTag tag = (Nbt.CompoundTag) read.copy();
        tag.remove("Slot");
        return tag;
    }

    /**
     * The ready-to-write tag for a slot's stack. If the stack equals one found on disk, that original tag
     * is reused (carrying anything the codec does not model); otherwise the stack is encoded by the codec.
     */
    private Nbt.CompoundTag encode(ItemStack stack) {
        for (Original original : originals) {
            // The first unclaimed equal original wins, whatever slot it came from. A stack moved
            // to another slot still keeps its original tag.
            if (!original.claimed && original.decoded.equals(stack)) {
                original.claimed = true;
                // The caller stamps the slot the tag is written to, so the old one is dropped.
                return withoutSlot(original.tag);
            }
        }
        // A new or changed stack falls back to the codec.
        return codec.encode(stack);
    }

    /**
     * The legacy {@code Slot} byte to a canonical slot. 0-35 hotbar and main, 100-103 armour, -106 off
     * hand. Anything else is not a slot the player inventory has.
     */
    private static int fromNbtSlot(byte nbtSlot) {
        if (nbtSlot >= 0 && nbtSlot <= 35) {
            return nbtSlot;
        }
        if (nbtSlot >= 100 && nbtSlot <= 103) {
            // Example: 100 maps to 36 (feet) and 103 maps to 39 (head).
            return EquipmentLayout.FIRST_EQUIPMENT_SLOT + (nbtSlot - 100);
        }
        if (nbtSlot == -106) {
            // -106 is the off-hand byte as a signed value.
            return 40;
        }
        return -1;
    }

    /** A canonical slot to the {@code Slot} byte used by {@code Inventory} entries. */
    private static byte toNbtSlot(int playerSlot) {
        if (playerSlot >= 0 && playerSlot <= 35) {
            return (byte) playerSlot;
        }
        if (playerSlot >= EquipmentLayout.FIRST_EQUIPMENT_SLOT && playerSlot <= 39) {
            // Example: 36 maps to 100 and 39 maps to 103.
            return (byte) (100 + (playerSlot - EquipmentLayout.FIRST_EQUIPMENT_SLOT));
        }
        if (playerSlot == 40) {
            return -106;
        }
        // save only passes 0-40, so this is reached only by other callers.
        throw new IllegalArgumentException("invalid player slot " + playerSlot);
    }
}
