// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/** Stand-in for Brigadier: a single unquoted word. */
public final class StringArgumentType implements ArgumentType<String> {

    private static final SimpleCommandExceptionType NOT_A_WORD = new SimpleCommandExceptionType(() -> "Expected a word");

    private StringArgumentType() {
    }

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        if (!word.matches("[0-9A-Za-z_\\-.+]+")) {
            throw NOT_A_WORD.create();
        }
        return word;
    }
}
