// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the game: a crafting menu (slot 0 the result, 1-9 the grid, then the viewer's 36). As in the
 * game, it stays valid only where a crafting table stands at its access's position, which in the stand-in
 * world, with no blocks, is only for {@link ContainerLevelAccess#NULL}; and the grid goes back to the player
 * on close only through the access. The stand-in knows no recipes.
 */
public class CraftingMenu extends AbstractContainerMenu {

    private final SimpleContainer grid = new SimpleContainer(10);
    private final ContainerLevelAccess access;

    public CraftingMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, ContainerLevelAccess.NULL);
    }

    public CraftingMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, containerId);
        this.access = access;
        addSlot(new Slot(grid, 0, 124, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        for (int i = 1; i < 10; i++) {
            addSlot(new Slot(grid, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        }
        addStandardInventorySlots(playerInventory);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return access == ContainerLevelAccess.NULL;
    }

    /** The grid is emptied back into the player's inventory, where the access has a place. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        access.execute((level, pos) -> {
            for (int i = 1; i < 10; i++) {
                player.getInventory().add(grid.removeItemNoUpdate(i));
            }
        });
    }
}
