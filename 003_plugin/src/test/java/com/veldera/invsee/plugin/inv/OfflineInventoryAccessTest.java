/*
 * Writes a player file with a chosen data version, an Inventory list and an equipment compound
 * holding a helmet, then opens it through OfflineInventoryAccess, edits slots and reads the saved
 * file back. The tests check where armour and off-hand items are read from and written to for each
 * data version, and that unedited or merely moved items keep their extra tags. They also check
 * which folder holds player data and when the view is read-only.
 */
package com.veldera.invsee.plugin.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldera.invsee.plugin.item.ItemNbtCodec;
import com.veldera.invsee.plugin.item.PreviewItemCodec;
import com.veldera.invsee.plugin.item.ReflectivePaperCodec;
import com.veldera.invsee.plugin.nbt.Nbt;
import com.veldera.invsee.plugin.nbt.NbtIo;

import java.nio.file.Path;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Slot bytes, the equipment compound by data version, carry-through of unedited items, and read-only opens. */
class OfflineInventoryAccessTest {

    /**
     * One UUID serves the whole class, but every test writes under its own temporary folder, so
     * the files never meet.
     */
    private static final UUID ID = UUID.randomUUID();
    private static final Logger LOG = Logger.getLogger("test");

    @TempDir
    Path dir;

    /**
     * Builds an item compound, where Integer.MIN_VALUE means no Slot byte, as for entries of the
     * equipment compound. The slot is cast to a byte, so 100 stays 100 and -106 stays negative.
     */
    private static Nbt.CompoundTag item(String id, int count, int slot) {
        Nbt.CompoundTag tag = new Nbt.CompoundTag();
        tag.putString("id", id);
        tag.putInt("count", count);
        if (slot != Integer.MIN_VALUE) {
            tag.putByte("Slot", (byte) slot);
        }
        return tag;
    }

    /**
     * The file version and the server version are separate parameters so a test can make them
     * differ. The equipment compound always gets a diamond helmet under head.
     */
    private OfflineInventoryAccess open(int fileVersion, int serverVersion, ItemNbtCodec codec, Nbt.Tag... entries)
            throws Exception {
        // A Server for the server version is constructed before the codec is initialised, and its
        // reference is not kept.
        new Server(dir.toFile(), serverVersion, System.out);
        codec.initialize(serverVersion, LOG);
        Nbt.CompoundTag root = new Nbt.CompoundTag();
        root.putInt("DataVersion", fileVersion);
        Nbt.ListTag inventory = new Nbt.ListTag();
        for (Nbt.Tag entry : entries) {
            inventory.add(entry);
        }
        root.put("Inventory", inventory);
        Nbt.CompoundTag equipment = new Nbt.CompoundTag();
        equipment.put("head", item("minecraft:diamond_helmet", 1, Integer.MIN_VALUE));
        root.put("equipment", equipment);
        NbtIo.writeCompressed(root, dir.resolve(ID + ".dat"));
        return OfflineInventoryAccess.open(dir, ID, "Bob", codec, serverVersion, LOG);
    }

    private Nbt.CompoundTag saved() throws Exception {
        return NbtIo.readCompressed(dir.resolve(ID + ".dat"));
    }

    @Test
    void legacyLayoutKeepsArmourAndOffHandInTheList() throws Exception {
        Nbt.CompoundTag tagged = item("minecraft:diamond", 5, 1);
        tagged.putString("extra", "kept");
        // At version 4000 the list carries armour at Slot 100 and the off-hand item at -106, which
        // read as player slots 36 and 40. The helmet from the equipment compound still reads as
        // slot 39.
        OfflineInventoryAccess access = open(4000, 4000, ReflectivePaperCodec.tryCreate(),
                item("minecraft:diamond_boots", 1, 100), item("minecraft:shield", 1, -106), tagged,
                item("minecraft:stone", 1, 50), item("minecraft:cobblestone", 1, 7));
        assertEquals(Material.DIAMOND_BOOTS, access.getItem(36).getType());
        assertEquals(Material.SHIELD, access.getItem(40).getType());
        assertEquals(Material.DIAMOND_HELMET, access.getItem(39).getType());

        // Clears slot 1 and puts an equal diamond stack in slot 2, so the stored compound moves
        // with its extra tag. Slot 3 gets new stone.
        access.setItem(1, null);
        access.setItem(2, new ItemStack(Material.DIAMOND, 5));
        access.setItem(3, new ItemStack(Material.STONE, 2));
        access.onClosed();
        Nbt.ListTag list = saved().getList("Inventory");
        // The six entries come out in this order: slot 2 with extra kept, slot 3 with count 2, the
        // untouched cobblestone at 7, then armour at 100 and 103 and the off-hand item at -106.
        // The helmet moves into the list as 100 + (39 - 36) = 103, and the stone at Slot 50 is not
        // among them.
        assertEquals(6, list.size());
        assertEquals(2, list.getCompound(0).getByte("Slot"));
        assertEquals("kept", list.getCompound(0).getString("extra"));
        assertEquals(2, list.getCompound(1).getInt("count"));
        assertEquals("minecraft:cobblestone", list.getCompound(2).getString("id"));
        assertEquals(7, list.getCompound(2).getByte("Slot"));
        assertEquals(100, list.getCompound(3).getByte("Slot"));
        assertEquals(103, list.getCompound(4).getByte("Slot"));
        assertEquals(-106, list.getCompound(5).getByte("Slot"));
    }

    @Test
    void equipmentCompoundFromItsDataVersion() throws Exception {
        // At 4325 the list's Slot 100 still reads as slot 36, but on save armour and off-hand go
        // into the equipment compound. Clearing slot 39 drops head, the keys come out as feet then
        // offhand, and one list entry is left.
        OfflineInventoryAccess access = open(4325, 4325, ReflectivePaperCodec.tryCreate(),
                item("minecraft:diamond", 5, 0), item("minecraft:diamond_boots", 1, 100));
        assertEquals(Material.DIAMOND_BOOTS, access.getItem(36).getType());
        access.setItem(39, null);
        access.setItem(40, new ItemStack(Material.SHIELD));
        access.onClosed();
        Nbt.CompoundTag root = saved();
        assertEquals(1, root.getList("Inventory").size());
        assertEquals(java.util.List.of("feet", "offhand"), java.util.List.copyOf(root.getCompound("equipment").entries.keySet()));
    }

    @Test
    void dataFolderIsPlayersDataElseLegacyPlayerdata() throws Exception {
        // With neither folder present, players/data is chosen. With only playerdata present, that
        // one is used, and once both exist players/data wins.
        assertEquals(dir.resolve("players/data"), com.veldera.invsee.plugin.InvseePlugin.playerDataDir(dir));
        java.nio.file.Files.createDirectories(dir.resolve("playerdata"));
        assertEquals(dir.resolve("playerdata"), com.veldera.invsee.plugin.InvseePlugin.playerDataDir(dir));
        java.nio.file.Files.createDirectories(dir.resolve("players/data"));
        assertEquals(dir.resolve("players/data"), com.veldera.invsee.plugin.InvseePlugin.playerDataDir(dir));
    }

    @Test
    void readOnlyWhenCodecIsLossyOrVersionDiffers() throws Exception {
        // The preview codec is lossy, so the view is read-only and gives the codec's limitation as
        // the reason. Closing after an edit leaves the file's one entry unchanged.
        OfflineInventoryAccess lossy = open(4325, 4325, new PreviewItemCodec(), item("minecraft:diamond", 5, 0));
        assertTrue(lossy.isReadOnly());
        assertEquals(new PreviewItemCodec().limitationMessage(), lossy.readOnlyReason());
        lossy.setItem(0, null);
        lossy.onClosed();
        assertEquals(1, saved().getList("Inventory").size());

        // File version 4300 differs from server version 4325, and that alone makes the view
        // read-only, although the same codec saves edits in the other tests.
        OfflineInventoryAccess older = open(4300, 4325, ReflectivePaperCodec.tryCreate());
        assertTrue(older.isReadOnly());
        assertFalse(older.isEditable());
        // A UUID with no file opens as null.
        assertNull(OfflineInventoryAccess.open(dir, UUID.randomUUID(), "Nobody", new PreviewItemCodec(), 4325, LOG));
    }
}
