// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.inventory;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Stand-in for the game: where in a world a menu was opened, if anywhere; work is done there only. */
public interface ContainerLevelAccess {

    /** Opened nowhere: work that needs a place is skipped. */
    ContainerLevelAccess NULL = action -> {
    };

    static ContainerLevelAccess create(Level level, BlockPos pos) {
        return action -> action.accept(level, pos);
    }

    void execute(BiConsumer<Level, BlockPos> action);
}
