// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;

/** Stand-in for DataFixerUpper: a value, or none when an error kept it from being made. */
public final class DataResult<R> {

    private final R result;

    private DataResult(R result) {
        this.result = result;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null);
    }

    public Optional<R> result() {
        return Optional.ofNullable(result);
    }
}
