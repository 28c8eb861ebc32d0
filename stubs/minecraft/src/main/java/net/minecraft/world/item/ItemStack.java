// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/** Stand-in for the game: a count of one item with its data components; EMPTY is the empty stack. */
public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    /** Item compounds as the game writes them: id, count, and components (the custom name as text). */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        // Unlike the game's codec, which writes every changed component, this stub writes only the
        // custom name and drops all others.
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            if (stack.isEmpty()) {
                return DataResult.error(() -> "Empty stack");
            }
            CompoundTag tag = new CompoundTag();
            tag.putString("id", stack.item.toString());
            tag.putInt("count", stack.count);
            Component name = stack.get(DataComponents.CUSTOM_NAME);
            if (name != null) {
                CompoundTag components = new CompoundTag();
                components.putString(DataComponents.CUSTOM_NAME.toString(), name.getString());
                tag.put("components", components);
            }
            return DataResult.success((T) tag);
        }

        @Override
        public <T> DataResult<ItemStack> parse(Dynamic<T> input) {
            if (!(input.getValue() instanceof CompoundTag tag)) {
                return DataResult.error(() -> "Not a compound");
            }
            Item item = Items.byId(tag.getString("id").orElse(""));
            if (item == null || item == Items.AIR) {
                return DataResult.error(() -> "Unknown item " + tag.getString("id").orElse(""));
            }
            // The game's codec rejects counts outside 1 to 99; this stub accepts any stored count.
            ItemStack stack = new ItemStack(item, tag.getInt("count").orElse(1));
            tag.getCompound("components").flatMap(c -> c.getString(DataComponents.CUSTOM_NAME.toString()))
                    .ifPresent(name -> stack.set(DataComponents.CUSTOM_NAME, Component.literal(name)));
            return DataResult.success(stack);
        }
    };

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        setCount(count - amount);
    }

    /**
     * The game reads the stack's own max stack size component; this stub always uses the item's
     * default.
     */
    public int getMaxStackSize() {
        return item.getDefaultMaxStackSize();
    }

    /** Takes up to {@code amount} off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty() || newCount <= 0) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, newCount);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) components.put(type, value);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        // Components compare as map text, so setting order matters here, unlike the game, which
        // compares them with equals.
        return a.item == b.item && String.valueOf(a.components).equals(String.valueOf(b.components));
    }

    @Override
    public String toString() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return getCount() + " " + item + (name == null ? "" : " \"" + name.getString() + "\"");
    }
}
