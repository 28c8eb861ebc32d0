/*
 * Checks that offline inventory reading and writing handle armour and the offhand according to the
 * data version. It writes a player file, reads it through InvseeCommand.openOffline, edits armour
 * and the offhand, saves, and then inspects the saved NBT.
 */
package com.veldera.invsee;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Slot bytes and the equipment compound by data version, read and written back. */
class OfflineInventoryAccessTest {

    @TempDir
    Path dir;

    /**
     * Builds a one-item tag; slot 0 means no Slot byte is written, as entries inside the equipment
     * compound carry none.
     */
    private static CompoundTag item(String id, int slot) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", id);
        tag.putInt("count", 1);
        if (slot != 0) {
            tag.putByte("Slot", (byte) slot);
        }
        return tag;
    }

    @Test
    void slotBytesAndEquipmentCompoundFollowTheDataVersion() throws Exception {
        StandInGame g = new StandInGame(dir);
        Path file = g.server.playerFile(g.server.services().profileResolver().fetchByName("Bob").orElseThrow().id());
        // Both data versions read the same file contents, but the saved layout must differ between
        // them.
        for (int version : new int[] {4000, 4325}) {
            CompoundTag root = new CompoundTag();
            root.putInt("DataVersion", version);
            ListTag inventory = new ListTag();
            inventory.add(item("minecraft:diamond", 3));
            inventory.add(item("minecraft:cobblestone", 7));
            inventory.add(item("minecraft:diamond_boots", 100));
            // The cast keeps -106 as a signed byte, and the read must place this shield in offhand
            // slot 40.
            inventory.add(item("minecraft:shield", -106));
            root.put("Inventory", inventory);
            CompoundTag equipment = new CompoundTag();
            equipment.put("head", item("minecraft:diamond_helmet", 0));
            root.put("equipment", equipment);
            NbtIo.writeCompressed(root, file);

            OfflineInventoryAccess access = InvseeCommand.openOffline(g.server, "Bob");
            assertEquals("1 minecraft:diamond_boots", access.getStack(36).toString());
            assertEquals("1 minecraft:diamond_helmet", access.getStack(39).toString());
            assertEquals("1 minecraft:shield", access.getStack(40).toString());
            access.setStack(38, new ItemStack(Items.DIAMOND_CHESTPLATE));
            access.setStack(40, ItemStack.EMPTY);
            access.saveIfOffline();

            CompoundTag saved = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
            List<Byte> slots = new ArrayList<>();
            for (Tag entry : saved.getList("Inventory").orElseThrow()) {
                slots.add(((CompoundTag) entry).getByte("Slot").orElseThrow());
            }
            Set<String> keys = saved.getCompound("equipment").orElseThrow().keySet();
            // At 4000, armour stays as Slot bytes in the list: boots at 100, the new chestplate at
            // 102 and the helmet at 103, which was read from the equipment compound. The cleared
            // shield is gone and the equipment compound is left as it was.
            if (version == 4000) {
                assertEquals(List.of((byte) 3, (byte) 7, (byte) 100, (byte) 102, (byte) 103), slots);
                assertEquals(Set.of("head"), keys);
            } else {
                // At 4325, only the main-inventory bytes remain and armour moves into the
                // equipment compound by key, with no offhand key once the shield is cleared.
                assertEquals(List.of((byte) 3, (byte) 7), slots);
                assertEquals(Set.of("feet", "chest", "head"), keys);
            }
        }
    }
}
