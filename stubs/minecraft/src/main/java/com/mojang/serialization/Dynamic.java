// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package com.mojang.serialization;

/** Stand-in for DataFixerUpper: a value in the format that its ops read; the stand-in reads only the value. */
public class Dynamic<T> {

    private final T value;

    public Dynamic(DynamicOps<T> ops, T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
