// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

/** Stand-in for the game: a chat text with its style and appended parts. */
public interface Component extends Message {

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}
