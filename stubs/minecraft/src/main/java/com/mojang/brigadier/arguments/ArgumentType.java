// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier: parses one word of a command line into an argument value. */
public interface ArgumentType<T> {

    T parse(String word) throws CommandSyntaxException;
}
