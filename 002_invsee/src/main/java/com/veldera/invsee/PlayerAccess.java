/*
 * Builds a six-row chest menu that lists players for one command node. Each player's head is
 * coloured and labelled by whether InvsConfig holds a grant for them, and the command's icon sits
 * in the header slot. open gathers the list once and hands it to both refresh and the click
 * handler. Each click toggles the grant of the player at that slot index, saves it, redraws every
 * slot from the config and resends command trees across the server.
 */
package com.veldera.invsee;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/**
 * The per-player access list of one command: the online players and those already granted its node. A
 * click grants or revokes a player.
 */
final class PlayerAccess {

    private static final int ROWS = 6;
    private static final int SIZE = ROWS * 9;
    /** Players fill the first five rows. */
    private static final int LISTED = 45;
    /**
     * The first slot of the bottom row, just after the listed area.
     */
    private static final int HEADER_SLOT = 45;

    private PlayerAccess() {
    }

    static void open(ServerPlayer viewer, MinecraftServer server, InvsConfig.Cmd cmd, ItemLike icon, String label) {
        // The list is fixed when the menu opens, so a slot keeps meaning the same player.
        Map<UUID, String> players = new LinkedHashMap<>();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            players.put(player.getUUID(), player.getGameProfile().name());
        }
        // Online players come first, in player-list order, then granted offline players in UUID
        // order; putIfAbsent keeps an online player's current name over the stored one.
        InvsConfig.get().grants(cmd.node).forEach(players::putIfAbsent);
        List<NameAndId> listed = new ArrayList<>();
        players.forEach((id, name) -> listed.add(new NameAndId(id, name)));
        // Anyone past the 45th entry is left off the menu. For example, 3 online players and 2
        // other grantees give five heads, in slots 0 to 4.
        List<NameAndId> shown = listed.subList(0, Math.min(LISTED, listed.size()));

        Container container = new SimpleContainer(SIZE);
        refresh(container, cmd, icon, label, shown);
        viewer.openMenu(new SimpleMenuProvider(
            (id, inventory, player) -> new InvsOptionsMenu(id, inventory, container, ROWS,
                (menu, slotId, button, clicker) -> onClick(menu, slotId, clicker, server, cmd, icon, label, shown)),
            Component.literal(label + " access")));
    }

    private static void refresh(Container container, InvsConfig.Cmd cmd, ItemLike icon, String label,
                                List<NameAndId> shown) {
        // Every slot is reset to filler first, so a redraw leaves no stale head behind.
        for (int i = 0; i < SIZE; i++) {
            container.setItem(i, Ui.filler());
        }
        for (int i = 0; i < shown.size(); i++) {
            boolean granted = InvsConfig.get().granted(shown.get(i).id(), cmd.node);
            container.setItem(i, Ui.icon(Items.PLAYER_HEAD, Ui.label(shown.get(i).name(), granted ? ChatFormatting.GREEN : ChatFormatting.GRAY)
                .append(Component.literal(granted ? " - has access" : " - no access").withStyle(ChatFormatting.GRAY))));
        }
        container.setItem(HEADER_SLOT, Ui.icon(icon, Ui.label(label + " - invsee." + cmd.node, ChatFormatting.YELLOW)));
    }

    private static void onClick(ChestMenu menu, int slotId, Player clicker, MinecraftServer server, InvsConfig.Cmd cmd,
                                ItemLike icon, String label, List<NameAndId> shown) {
        if (!(clicker instanceof ServerPlayer viewer)) {
            return;
        }
        // Any slot without a listed player, such as filler or the header, lands here; the full
        // resync restores whatever the client showed as moved.
        if (slotId < 0 || slotId >= shown.size()) {
            menu.broadcastFullState();
            return;
        }
        // As in the options menu, a viewer who is not an admin at the moment of a button click is closed out.
        if (!Perms.isAdmin(viewer.createCommandSourceStack())) {
            viewer.closeContainer();
            return;
        }
        NameAndId target = shown.get(slotId);
        InvsConfig config = InvsConfig.get();
        config.setGranted(target.id(), target.name(), cmd.node, !config.granted(target.id(), cmd.node));
        refresh(menu.getContainer(), cmd, icon, label, shown);
        menu.broadcastChanges();
        // Resending lets the toggled player's command list gain or lose the command at once.
        InvsOptions.resendCommands(server);
    }
}
