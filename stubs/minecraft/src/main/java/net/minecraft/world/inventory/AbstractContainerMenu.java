// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the game: a menu's slots and the stack carried on the cursor; clicks are applied as the
 * server applies them. There is no client, so nothing is sent on a broadcast.
 */
public abstract class AbstractContainerMenu {

    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.containerId = containerId;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The player's 27 main slots, then the 9 hotbar slots. */
    protected void addStandardInventorySlots(Inventory inventory) {
        for (int i = 0; i < 36; i++) {
            addSlot(new Slot(inventory, i < 27 ? i + 9 : i - 27, 8 + i % 9 * 18, 140 + i / 9 * 18));
        }
    }

    public ItemStack getCarried() {
        return carried;
    }

    /** A pick-up (button 0 all, 1 half) or place (0 all, 1 one) with the carried stack, or a shift-click. */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        if (slotId < 0 || slotId >= slots.size()) {
            return;
        }
        if (input == ContainerInput.QUICK_MOVE) {
            quickMoveStack(player, slotId);
            return;
        }
        Slot slot = slots.get(slotId);
        ItemStack there = slot.getItem();
        if (carried.isEmpty()) {
            if (!there.isEmpty() && slot.mayPickup(player)) {
                carried = slot.remove(button == 0 ? there.getCount() : (there.getCount() + 1) / 2);
            }
        } else if (slot.mayPlace(carried)) {
            if (there.isEmpty() || ItemStack.isSameItemSameComponents(there, carried)) {
                int moved = Math.min(carried.getMaxStackSize() - there.getCount(), button == 0 ? carried.getCount() : 1);
                if (there.isEmpty()) {
                    slot.set(carried.split(moved));
                } else {
                    there.grow(moved);
                    carried.shrink(moved);
                    slot.setChanged();
                }
            } else if (slot.mayPickup(player)) {
                slot.set(carried);
                carried = there;
            }
        }
        if (carried.isEmpty()) {
            carried = ItemStack.EMPTY;
        }
    }

    /** Moves a stack into slots start..end-1: onto like stacks first, then into empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack there = slot.getItem();
                if (pass == 0 && !there.isEmpty() && ItemStack.isSameItemSameComponents(stack, there)) {
                    int n = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
                    if (n > 0) {
                        there.grow(n);
                        stack.shrink(n);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && there.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
                    moved = true;
                }
            }
        }
        return moved;
    }

    public void broadcastChanges() {
    }

    public void broadcastFullState() {
    }

    /** The menu closes: the carried stack goes back into the player's inventory. */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            player.getInventory().add(carried);
            carried = ItemStack.EMPTY;
        }
    }
}
