package com.mojang.brigadier;

/** Stand-in for Brigadier: a text that an error carries. */
public interface Message {

    String getString();
}
