package com.veldera.invsee.plugin.item;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.bukkit.inventory.ItemStack;

/**
 * Uses Paper's byte-based item codec, reached by reflection rather than a direct call.
 *
 * <p>If the methods are missing or have the wrong shape, {@link #tryCreate()} returns {@code null}.
 * Whether this codec can be trusted is decided separately by {@link PaperFormatCodec}.
 */
public final class ReflectivePaperCodec extends PaperFormatCodec {

    private final Method deserializeBytes;
    private final Method serializeAsBytes;

    private ReflectivePaperCodec(Method deserializeBytes, Method serializeAsBytes) {
        this.deserializeBytes = deserializeBytes;
        this.serializeAsBytes = serializeAsBytes;
    }

    /** Returns a codec, or {@code null} when the methods it needs are not exposed. */
    public static ReflectivePaperCodec tryCreate() {
        try {
            Method deserializeBytes = ItemStack.class.getMethod("deserializeBytes", byte[].class);
            // This method is invoked on the stack itself, so it is not required to be static.
            Method serializeAsBytes = ItemStack.class.getMethod("serializeAsBytes");
            // deserialize invokes this method with a null receiver, which only works for a static
            // method.
            if (!Modifier.isStatic(deserializeBytes.getModifiers())) {
                return null;
            }
            return new ReflectivePaperCodec(deserializeBytes, serializeAsBytes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    protected byte[] serialize(ItemStack stack) throws Exception {
        // Exceptions from the target arrive wrapped in InvocationTargetException and pass out
        // through the Exception signature.
        return (byte[]) serializeAsBytes.invoke(stack);
    }

    @Override
    protected ItemStack deserialize(byte[] bytes) throws Exception {
        // Wrapping the array in Object[] stops it being spread as the varargs list.
        return (ItemStack) deserializeBytes.invoke(null, new Object[] {bytes});
    }
}
