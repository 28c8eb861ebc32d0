package com.veldera.invsee;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/**
 * The /invs options GUI. Nothing inside it can be picked up, swapped or shift-clicked; every click
 * goes to {@link #onClick}.
 */
public final class InvsOptions {

    /**
     * ROWS must be a height InvsOptionsMenu maps to a chest type (3, 4 or 5; anything else gets
     * 9x6). SIZE = 4 * 9 = 36, so every slot constant below must be under 36.
     */
    public static final int ROWS = 4;                 // 36 slots
    public static final int SIZE = ROWS * 9;

    private static final int HEADER_SLOT = 4;         // book heading the menu
    private static final int CLOSE_SLOT = 31;         // barrier, bottom middle
    // Slot layout: each command button sits directly above its per-player access button.
    private static final int[] BUTTON_SLOTS = {10, 12, 14, 16};
    /**
     * Each access slot is its button slot plus 9, one row lower. These two arrays and the three
     * BUTTON_* arrays must stay the same length, because refresh and onClick index all of them
     * with the same i.
     */
    private static final int[] ACCESS_SLOTS = {19, 21, 23, 25};

    // Parallel arrays: pair [i] cycles BUTTON_CMDS[i], shown with BUTTON_ICONS[i] and BUTTON_LABELS[i].
    static final InvsConfig.Cmd[] BUTTON_CMDS = {
        InvsConfig.Cmd.EC, InvsConfig.Cmd.EC_OTHER, InvsConfig.Cmd.CRAFT, InvsConfig.Cmd.INVSEE
    };
    static final ItemLike[] BUTTON_ICONS = {
        Items.ENDER_CHEST, Items.ENDER_EYE, Items.CRAFTING_TABLE, Items.CHEST
    };
    static final String[] BUTTON_LABELS = {"/ec", "/ec <player>", "/craft", "/invsee <player>"};

    private InvsOptions() {
    }

    /** Opens the live options GUI for a viewer. */
    public static void open(ServerPlayer viewer, MinecraftServer server) {
        // A fresh container is made on each open, and the lambda captures it, so the menu shows
        // exactly what refresh wrote.
        Container container = new SimpleContainer(SIZE);
        refresh(container);
        SimpleMenuProvider provider = new SimpleMenuProvider(
            (id, inventory, player) -> new InvsOptionsMenu(id, inventory, container, ROWS,
                (menu, slotId, button, clicker) -> onClick(menu, slotId, button, clicker, server)),
            Component.literal("Invsee options"));
        viewer.openMenu(provider);
    }

    /** Writes the current toggle states, so the menu can be re-rendered after each click. */
    public static void refresh(Container container) {
        // Filler goes in first and the buttons then overwrite their slots. Reversing the order
        // would hide every button.
        for (int i = 0; i < SIZE; i++) {
            container.setItem(i, Ui.filler());
        }
        container.setItem(HEADER_SLOT, Ui.icon(Items.BOOK, Ui.label("Invsee options", ChatFormatting.GOLD)));
        for (int i = 0; i < BUTTON_SLOTS.length; i++) {
            container.setItem(BUTTON_SLOTS[i], button(i));
            container.setItem(ACCESS_SLOTS[i], accessButton(i));
        }
        container.setItem(CLOSE_SLOT, Ui.icon(Items.BARRIER, Ui.label("Close", ChatFormatting.RED)));
    }

    /**
     * The click handler of the options menu: closes on the barrier, opens the per-player access list
     * from an access button, and cycles a command's state from a command button. Non-admins are
     * closed out before anything changes.
     */
    public static void onClick(ChestMenu menu, int slotId, int button, Player player, MinecraftServer server) {
        if (!(player instanceof ServerPlayer viewer)) {
            return;
        }
        if (slotId == CLOSE_SLOT) {
            viewer.closeContainer();
            return;
        }
        // Clicks outside the grid carry a negative id and never match a button.
        int toggle = slotId < 0 ? -1 : indexOf(BUTTON_SLOTS, slotId);
        int access = slotId < 0 ? -1 : indexOf(ACCESS_SLOTS, slotId);

        if (toggle < 0 && access < 0) {
            // Not a button: nothing to apply, just resync the client and stay put.
            menu.broadcastFullState();
            return;
        }

        // The admin check runs on every button click, so a viewer who is not an admin at that
        // moment changes nothing. Non-button clicks above are only resynced.
        if (!Perms.isAdmin(viewer.createCommandSourceStack())) {
            viewer.closeContainer();
            return;
        }

        // The access button opens the per-player access list for its command.
        if (access >= 0) {
            // With a permissions mod installed, the built-in per-player list is not used. The
            // viewer is told which node to grant, and the menu is resynced so the client shows the
            // unchanged slots.
            if (!Perms.builtIn()) {
                viewer.sendSystemMessage(Component.literal("A permissions mod is installed, so give players the ")
                    .withStyle(ChatFormatting.GRAY)
                    .append(Component.literal("invsee." + BUTTON_CMDS[access].node).withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(" permission there instead.").withStyle(ChatFormatting.GRAY)));
                menu.broadcastFullState();
                return;
            }
            PlayerAccess.open(viewer, server, BUTTON_CMDS[access], BUTTON_ICONS[access], BUTTON_LABELS[access]);
            return;
        }

        InvsConfig config = InvsConfig.get();
        InvsConfig.Cmd cmd = BUTTON_CMDS[toggle];
        // Left click steps forward through the three states, right click steps back.
        config.set(cmd, cycle(config.perm(cmd), button == 1));
        // refresh rewrites every slot, including the access buttons, whose text depends on the new
        // state. broadcastChanges then sends only the slots that differ.
        refresh(menu.getContainer());
        menu.broadcastChanges();
        // Re-send the command tree so clients see the new permission state.
        resendCommands(server);
    }

    /**
     * Replaces the first {@code size} slots of the menu with slots that can neither take nor give
     * items, making them display-only.
     */
    public static void lockSlots(ChestMenu menu, int size) {
        for (int i = 0; i < size; i++) {
            Slot original = menu.slots.get(i);
            // The replacement keeps the container, slot index and position, so it still displays
            // the same item.
            Slot locked = new Slot(original.container, original.getContainerSlot(), original.x, original.y) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false;
                }

                @Override
                public boolean mayPickup(Player player) {
                    return false;
                }
            };
            // The index is set by hand because the slot is swapped into the list rather than added
            // through addSlot.
            locked.index = i;
            menu.slots.set(i, locked);
        }
    }

    /** Pushes a fresh command tree to everyone, so a permission flip takes effect immediately. */
    static void resendCommands(MinecraftServer server) {
        // Without a server there are no players to update.
        if (server == null) {
            return;
        }
        // Rebuilding each player's tree re-runs every command's requires check against the new
        // config.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            server.getCommands().sendCommands(player);
        }
    }

    private static ItemStack button(int index) {
        InvsConfig.Perm perm = InvsConfig.get().perm(BUTTON_CMDS[index]);
        MutableComponent name = Ui.label(BUTTON_LABELS[index], ChatFormatting.YELLOW)
            .append(Component.literal(" - ").withStyle(ChatFormatting.GRAY))
            .append(Component.literal(perm.label()).withStyle(colour(perm)));
        return Ui.icon(BUTTON_ICONS[index], name);
    }

    /** The per-player access button in the second row, highlighted while its command is op-only. */
    private static ItemStack accessButton(int index) {
        InvsConfig.Cmd cmd = BUTTON_CMDS[index];
        String detail;
        // The permissions-mod case is checked first because it overrides every config state.
        if (!Perms.builtIn()) {
            detail = "handled by your permissions mod";
        } else if (InvsConfig.get().perm(cmd) == InvsConfig.Perm.ALL) {
            detail = "not needed, everyone has access";
        } else if (InvsConfig.get().perm(cmd) == InvsConfig.Perm.OFF) {
            detail = "not used while disabled";
        } else {
            int players = InvsConfig.get().grantedCount(cmd.node);
            detail = players == 1 ? "1 player" : players + " players";
        }
        // The highlight shows only with built-in permissions in the OP state, the one state where
        // per-player grants are counted.
        boolean active = Perms.builtIn() && InvsConfig.get().perm(cmd) == InvsConfig.Perm.OP;
        return Ui.icon(Items.NAME_TAG, Ui.label("Custom per player access", active ? ChatFormatting.AQUA : ChatFormatting.GRAY)
            .append(Component.literal(" (" + detail + ")").withStyle(ChatFormatting.GRAY)));
    }

    private static ChatFormatting colour(InvsConfig.Perm perm) {
        return switch (perm) {
            case ALL -> ChatFormatting.GREEN;
            case OP -> ChatFormatting.GOLD;
            // OFF and any other state show red.
            default -> ChatFormatting.RED;
        };
    }

    private static InvsConfig.Perm cycle(InvsConfig.Perm current, boolean backwards) {
        InvsConfig.Perm[] order = {InvsConfig.Perm.ALL, InvsConfig.Perm.OP, InvsConfig.Perm.OFF};
        // A state not in the order leaves at 0 and is treated as ALL.
        int at = 0;
        for (int i = 0; i < order.length; i++) {
            if (order[i] == current) {
                at = i;
            }
        }
        int next = backwards ? at - 1 : at + 1;
        // Adding the length keeps the dividend non-negative, since Java gives -1 % 3 == -1. For
        // example, stepping back from ALL gives (-1 + 3) % 3 = 2, which is OFF.
        return order[(next + order.length) % order.length];
    }

    private static int indexOf(int[] slots, int slotId) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == slotId) {
                return i;
            }
        }
        return -1;
    }
}
