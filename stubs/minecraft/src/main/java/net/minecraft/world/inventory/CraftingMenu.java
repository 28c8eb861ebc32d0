// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the game: a crafting menu (slot 0 the result, 1-9 the grid, then the viewer's 36). Made
 * without a block position it needs no crafting table nearby; the stand-in knows no recipes.
 */
public class CraftingMenu extends AbstractContainerMenu {

    private final SimpleContainer grid = new SimpleContainer(10);

    public CraftingMenu(int containerId, Inventory playerInventory) {
        super(MenuType.CRAFTING, containerId);
        for (int i = 0; i < 10; i++) {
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
        return true;
    }

    /** The grid is emptied back into the player's inventory. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        for (int i = 1; i < 10; i++) {
            player.getInventory().add(grid.getItem(i));
        }
    }
}
