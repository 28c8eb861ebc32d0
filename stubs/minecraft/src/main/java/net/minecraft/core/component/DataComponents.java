// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;

/** Stand-in for the game: the item data components the code sets. */
public final class DataComponents {

    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("minecraft:custom_name");

    private DataComponents() {
    }
}
