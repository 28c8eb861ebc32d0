// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

/** Stand-in for the game: the colour and formats of a text; the stand-in console prints plain text. */
public final class Style {

    public static final Style EMPTY = new Style(EnumSet.noneOf(ChatFormatting.class), null);

    private final Set<ChatFormatting> formats;
    private final Boolean italic;

    private Style(Set<ChatFormatting> formats, Boolean italic) {
        this.formats = formats;
        this.italic = italic;
    }

    public Style withItalic(Boolean italic) {
        return new Style(formats, italic);
    }

    public Style applyFormat(ChatFormatting format) {
        Set<ChatFormatting> more = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        more.add(format);
        return new Style(more, format == ChatFormatting.ITALIC ? Boolean.TRUE : italic);
    }

    public Set<ChatFormatting> formats() {
        return formats;
    }
}
