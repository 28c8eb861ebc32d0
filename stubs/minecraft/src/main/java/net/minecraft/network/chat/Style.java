// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Stand-in for the game: the colour and formats of a text; the stand-in console prints plain text, so it keeps none. */
public final class Style {

    public static final Style EMPTY = new Style();

    private Style() {
    }

    public Style withItalic(Boolean italic) {
        return this;
    }

    public Style applyFormat(ChatFormatting format) {
        return this;
    }
}
