// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/** Stand-in for the game: a player's 41 slots, 0-8 hotbar, 9-35 main, 36-39 boots to helmet, 40 off hand. */
public class Inventory extends SimpleContainer {

    public final Player player;

    public Inventory(Player player) {
        super(41);
        this.player = player;
    }

    /** Puts a stack into the hotbar and main slots. */
    public boolean add(ItemStack stack) {
        return add(stack, 36);
    }
}
