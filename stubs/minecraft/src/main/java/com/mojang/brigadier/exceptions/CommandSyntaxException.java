// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** Stand-in for Brigadier: a command that could not run, with the message for its sender. */
public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(Message message) {
        super(message.getString(), null, false, false);
    }
}
