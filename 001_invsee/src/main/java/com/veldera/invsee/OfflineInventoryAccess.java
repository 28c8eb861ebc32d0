/*
 * Loads an offline player's inventory from their compressed player data file into a 41-slot list,
 * lets callers read and edit slots, and writes the result back. open decodes the "Inventory" list
 * and, when present, the equipment compound. setStack and markDirty set the dirty flag, and
 * saveIfOffline then re-encodes every slot into the same root tag. Slots 0-35 are the main
 * inventory, 36-39 armor and 40 the offhand. Entries that fail to decode are kept as raw tags so a
 * save does not drop them.
 */
package com.veldera.invsee;

import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Dynamic;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;

final class OfflineInventoryAccess implements InventoryAccess {
    private final MinecraftServer server;
    private final UUID uuid;
    private final String name;
    private final Path file;
    /**
     * Whole player file; saving rewrites only the Inventory and equipment keys, so all other data
     * passes through unchanged.
     */
    private final CompoundTag root;
    private final NonNullList<ItemStack> stacks;
    // The tag of each slot the codec could not decode, written back while the slot stays empty.
    private final CompoundTag[] undecodable;
    /**
     * Set by setStack and markDirty; saveIfOffline writes nothing while it is false.
     */
    private boolean dirty;

    private OfflineInventoryAccess(MinecraftServer server, UUID uuid, String name, Path file, CompoundTag root,
            NonNullList<ItemStack> stacks, CompoundTag[] undecodable) {
        this.server = server;
        this.uuid = uuid;
        this.name = name;
        this.file = file;
        this.root = root;
        this.stacks = stacks;
        this.undecodable = undecodable;
    }

    public UUID uuid() {
        return uuid;
    }

    public String name() {
        return name;
    }

    static Path playerFile(MinecraftServer server, UUID uuid) {
        return server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(uuid + ".dat");
    }

    static OfflineInventoryAccess open(MinecraftServer server, GameProfile profile) throws IOException {
        Path file = playerFile(server, profile.id());
        // Returns null when there is no player file, so callers must handle that case.
        if (!Files.isRegularFile(file)) return null;

        CompoundTag root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
        HolderLookup.Provider registries = server.registryAccess();
        // Item codecs resolve registry entries, so decoding and encoding both need registry-aware
        // ops rather than plain NbtOps.
        RegistryOps<Tag> ops = registries.createSerializationContext(NbtOps.INSTANCE);

        NonNullList<ItemStack> stacks = NonNullList.withSize(41, ItemStack.EMPTY);
        CompoundTag[] undecodable = new CompoundTag[41];

        Optional<ListTag> invOpt = root.getList("Inventory");
        if (invOpt.isPresent()) {
            ListTag inv = invOpt.get();
            for (int i = 0; i < inv.size(); i++) {
                Optional<CompoundTag> tagOpt = inv.getCompound(i);
                if (tagOpt.isEmpty()) continue;
                CompoundTag stackTag = tagOpt.get();

                // A missing Slot byte or an unmapped value yields -1 and the entry is skipped; for
                // example NBT slot 102 maps to 36 + 2 = 38, the chest.
                int playerSlot = stackTag.getByte("Slot").map(OfflineInventoryAccess::fromNbtSlot).orElse(-1);
                if (playerSlot < 0 || playerSlot >= 41) continue;

                // An entry the codec cannot decode reads as an empty slot, and its tag is kept for the save.
                ItemStack stack = ItemStack.CODEC.parse(new Dynamic<>(ops, stackTag)).result().orElse(ItemStack.EMPTY);
                stacks.set(playerSlot, stack);
                // A later entry with the same Slot replaces both the stack and the kept tag of an
                // earlier one.
                undecodable[playerSlot] = stack.isEmpty() ? stackTag : null;
            }
        }

        // Read after the list, so for slots 36-40 a compound entry overrides a list entry at the
        // same slot.
        Optional<CompoundTag> equipOpt = root.getCompound(EQUIPMENT);
        if (equipOpt.isPresent()) {
            CompoundTag equipment = equipOpt.get();
            // Only slots whose key is present in the compound are changed; missing keys leave the
            // list's value in place.
            for (int slot = FIRST_EQUIPMENT_SLOT; slot < 41; slot++) {
                Optional<CompoundTag> itemOpt = equipment.getCompound(EQUIPMENT_KEYS[slot - FIRST_EQUIPMENT_SLOT]);
                if (itemOpt.isEmpty()) continue;
                stacks.set(slot, ItemStack.CODEC.parse(new Dynamic<>(ops, itemOpt.get())).result().orElse(ItemStack.EMPTY));
                undecodable[slot] = stacks.get(slot).isEmpty() ? itemOpt.get() : null;
            }
        }
        return new OfflineInventoryAccess(server, profile.id(), profile.name(), file, root, stacks, undecodable);
    }

    void saveIfOffline() throws IOException {
        if (!dirty) return;
        // While the player is online nothing is written and dirty stays set, so a later call can
        // still save.
        if (server.getPlayerList().getPlayer(uuid) != null) return;

        HolderLookup.Provider registries = server.registryAccess();
        RegistryOps<Tag> ops = registries.createSerializationContext(NbtOps.INSTANCE);

        // A missing DataVersion reads as 0; for example DataVersion 4300 gives lastListedSlot 40,
        // so all 41 slots go into the list and no equipment compound is written.
        boolean splitEquipment = root.getInt("DataVersion").orElse(0) >= EQUIPMENT_COMPOUND_SINCE;
        int lastListedSlot = splitEquipment ? FIRST_EQUIPMENT_SLOT - 1 : 40;

        ListTag invList = new ListTag();
        for (int i = 0; i <= lastListedSlot; i++) {
            ItemStack stack = stacks.get(i);
            // An empty slot is skipped unless it holds a tag the codec could not decode.
            CompoundTag itemFields = stack.isEmpty() ? undecodable[i] : encode(ops, stack);
            if (itemFields == null) continue;
            CompoundTag stackTag = new CompoundTag();
            stackTag.putByte("Slot", toNbtSlot(i));
            stackTag.merge(itemFields);
            invList.add(stackTag);
        }
        // Replaces the whole list, so slots left out of it load as empty next time.
        root.put("Inventory", invList);

        if (splitEquipment) {
            saveEquipment(ops);
        }

        // The file is written to a sibling .tmp first and then atomically moved over the original,
        // so a failed write leaves the old file in place.
        Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
        NbtIo.writeCompressed(root, tmp);
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    @Override
    public ItemStack getStack(int slot) {
        // Out-of-range reads return EMPTY instead of throwing.
        return slot >= 0 && slot < 41 ? stacks.get(slot) : ItemStack.EMPTY;
    }

    @Override
    public void setStack(int slot, ItemStack stack) {
        // Out-of-range writes are ignored and do not set dirty.
        if (slot < 0 || slot >= 41) return;
        stacks.set(slot, stack);
        dirty = true;
    }

    @Override
    public void markDirty() {
        dirty = true;
    }

    @Override
    public boolean isStillEditable() {
        return server.getPlayerList().getPlayer(uuid) == null;
    }

    private void saveEquipment(RegistryOps<Tag> ops) {
        // Starts from the existing compound so keys other than the five slot keys survive; the
        // compound is dropped from root when nothing is left in it.
        CompoundTag equipment = root.getCompound(EQUIPMENT).orElseGet(CompoundTag::new);
        for (int i = FIRST_EQUIPMENT_SLOT; i < 41; i++) {
            String key = EQUIPMENT_KEYS[i - FIRST_EQUIPMENT_SLOT];
            ItemStack stack = stacks.get(i);
            CompoundTag itemFields = stack.isEmpty() ? undecodable[i] : encode(ops, stack);
            if (itemFields == null) {
                equipment.remove(key);
            } else {
                equipment.put(key, itemFields);
            }
        }
        if (equipment.isEmpty()) {
            root.remove(EQUIPMENT);
        } else {
            root.put(EQUIPMENT, equipment);
        }
    }

    private static CompoundTag encode(RegistryOps<Tag> ops, ItemStack stack) {
        Optional<Tag> encoded = ItemStack.CODEC.encodeStart(ops, stack).result();
        // Returns null when encoding fails or gives a non-compound tag, and callers then treat the
        // slot as empty and omit it.
        return encoded.isPresent() && encoded.get() instanceof CompoundTag ct ? ct : null;
    }

    // NBT slots: 0-35 main inventory, 100-103 armor (feet..head), -106 offhand.
    private static int fromNbtSlot(byte nbtSlot) {
        if (nbtSlot >= 0 && nbtSlot <= 35) return nbtSlot;
        if (nbtSlot >= 100 && nbtSlot <= 103) return FIRST_EQUIPMENT_SLOT + (nbtSlot - 100);
        if (nbtSlot == -106) return 40;
        return -1;
    }

    private static byte toNbtSlot(int playerSlot) {
        // Inverse of fromNbtSlot; for example 39 maps to 103 (head) and 40 to -106.
        if (playerSlot >= 0 && playerSlot <= 35) return (byte) playerSlot;
        if (playerSlot >= FIRST_EQUIPMENT_SLOT && playerSlot <= FIRST_EQUIPMENT_SLOT + 3) {
            return (byte) (100 + (playerSlot - FIRST_EQUIPMENT_SLOT));
        }
        if (playerSlot == 40) return -106;
        throw new IllegalArgumentException("invalid player slot " + playerSlot);
    }

    /**
     * DataVersion from which armor and offhand are stored in the equipment compound instead of the
     * Inventory list.
     */
    private static final int EQUIPMENT_COMPOUND_SINCE = 4313;
    private static final String EQUIPMENT = "equipment";
    private static final String[] EQUIPMENT_KEYS = {"feet", "legs", "chest", "head", "offhand"};
    /**
     * Slot i from 36 to 40 uses EQUIPMENT_KEYS[i - 36], so 36 is feet and 40 is offhand.
     */
    private static final int FIRST_EQUIPMENT_SLOT = 36;
}
