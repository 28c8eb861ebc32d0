// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.inventory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.BinaryTagTypes;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for the Bukkit API: a stack of one material with an amount and an optional name and lore,
 * with Paper's byte codec writing real gzipped NBT.
 */
public class ItemStack implements Cloneable {

    private static final String NAME = "minecraft:custom_name";
    private static final String LORE = "minecraft:lore";

    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    /** A copy of the meta, blank when the stack has none. */
    public ItemMeta getItemMeta() {
        // Gives blank meta even for air, unlike Bukkit, which gives null when the material can
        // have no meta.
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Always returns true in this stub, where Bukkit returns false when the meta does not suit
        // the material.
        meta = itemMeta == null || !itemMeta.hasDisplayName() && !itemMeta.hasLore() ? null : itemMeta.clone();
        return true;
    }

    /** Same material and meta, whatever the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && Objects.equals(meta, other.meta);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack stack && isSimilar(stack) && amount == stack.amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        return amount + " x " + type + (meta != null && meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "");
    }

    /** The item compound: id, count, and its name and lore as components when set. */
    public CompoundBinaryTag toNbt() {
        CompoundBinaryTag.Builder components = CompoundBinaryTag.builder();
        if (meta != null && meta.hasDisplayName()) {
            components.putString(NAME, meta.getDisplayName());
        }
        if (meta != null && meta.hasLore()) {
            ListBinaryTag.Builder<StringBinaryTag> lore = ListBinaryTag.builder(BinaryTagTypes.STRING);
            meta.getLore().forEach(line -> lore.add(StringBinaryTag.stringBinaryTag(line)));
            components.put(LORE, lore.build());
        }
        CompoundBinaryTag.Builder tag = CompoundBinaryTag.builder().putString("id", type.key()).putInt("count", amount);
        CompoundBinaryTag built = components.build();
        return built.size() == 0 ? tag.build() : tag.put("components", built).build();
    }

    /** The stack an item compound describes, or null for an unknown id. */
    public static ItemStack fromNbt(CompoundBinaryTag tag) {
        Material material = Material.matchMaterial(tag.getString("id"));
        if (material == null || material.isAir()) {
            return null;
        }
        ItemStack stack = new ItemStack(material, tag.getInt("count", 1));
        CompoundBinaryTag components = tag.getCompound("components");
        ItemMeta itemMeta = new ItemMeta();
        if (components.keySet().contains(NAME)) {
            itemMeta.setDisplayName(components.getString(NAME));
        }
        List<String> lore = new ArrayList<>();
        components.getList(LORE).forEach(line -> lore.add(((StringBinaryTag) line).value()));
        itemMeta.setLore(lore);
        stack.setItemMeta(itemMeta);
        return stack;
    }

    /** Paper's codec: the item compound with the server's DataVersion, gzipped. */
    public byte[] serializeAsBytes() {
        // Only id, count, name and lore go into the bytes here, where Paper writes every component
        // of the item.
        CompoundBinaryTag tag = toNbt().putInt("DataVersion", Bukkit.getUnsafe().getDataVersion());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            BinaryTagIO.writer().write(tag, out, BinaryTagIO.Compression.GZIP);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public static ItemStack deserializeBytes(byte[] bytes) {
        try {
            // The DataVersion in the data is ignored in this stub, while Paper first upgrades
            // items saved by an older version.
            return fromNbt(BinaryTagIO.unlimitedReader().read(new ByteArrayInputStream(bytes), BinaryTagIO.Compression.GZIP));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
