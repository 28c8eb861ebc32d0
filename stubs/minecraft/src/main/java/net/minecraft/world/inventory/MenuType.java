// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.inventory;

/** Stand-in for the game: the kinds of menu a client can show. */
public final class MenuType<T extends AbstractContainerMenu> {

    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>();
    public static final MenuType<ChestMenu> GENERIC_9x4 = new MenuType<>();
    public static final MenuType<ChestMenu> GENERIC_9x5 = new MenuType<>();
    public static final MenuType<ChestMenu> GENERIC_9x6 = new MenuType<>();
    public static final MenuType<CraftingMenu> CRAFTING = new MenuType<>();

    private MenuType() {
    }
}
