package com.veldera.invsee;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/**
 * An options menu: a vanilla chest of the given height whose slots are all locked, whose every
 * click goes to a {@link ClickHandler} and whose shift-click does nothing.
 */
public class InvsOptionsMenu extends ChestMenu {

    private final ClickHandler handler;

    public InvsOptionsMenu(int containerId, Inventory playerInv, Container container, int rows,
                           ClickHandler handler) {
        // rows picks the chest type, and the container must hold at least rows * 9 items.
        super(menuType(rows), containerId, playerInv, container, rows);
        this.handler = handler;
        // Only the container's slots are locked. The viewer's inventory slots below keep their
        // normal rules, but their clicks still reach the handler.
        InvsOptions.lockSlots(this, rows * 9);
    }

    /** Receives every click made in the menu. */
    public interface ClickHandler {
        void onClick(ChestMenu menu, int slotId, int button, Player player);
    }

    @Override
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        // Every click type on any slot is forwarded, and super.clicked never runs, so no item
        // moves through this menu.
        handler.onClick(this, slotId, button, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Returning empty stops the shift-click loop at once.
        return ItemStack.EMPTY;
    }

    private static MenuType<ChestMenu> menuType(int rows) {
        return switch (rows) {
            case 3 -> MenuType.GENERIC_9x3;
            case 4 -> MenuType.GENERIC_9x4;
            case 5 -> MenuType.GENERIC_9x5;
            default -> MenuType.GENERIC_9x6;
        };
    }
}
