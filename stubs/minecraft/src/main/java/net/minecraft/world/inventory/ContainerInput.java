package net.minecraft.world.inventory;

/** Stand-in for the game: the kinds of click on a menu slot. */
public enum ContainerInput {
    PICKUP, QUICK_MOVE
}
