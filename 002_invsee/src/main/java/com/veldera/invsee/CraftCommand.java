package com.veldera.invsee;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;

/**
 * /craft opens a crafting menu anywhere.
 */
public final class CraftCommand {

    private CraftCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("craft")
            .requires(source -> InvsConfig.get().allowed(InvsConfig.Cmd.CRAFT, source))
            .executes(context -> {
                ServerPlayer viewer = context.getSource().getPlayerOrException();
                // The menu works at the viewer's position, so it crafts and hands its grid back on close,
                // and stays open with no crafting table there.
                viewer.openMenu(new SimpleMenuProvider((id, inventory, player) -> new CraftingMenu(id, inventory,
                    ContainerLevelAccess.create(viewer.level(), viewer.blockPosition())) {
                    @Override
                    public boolean stillValid(Player player) {
                        return true;
                    }
                }, Component.literal("Crafting")));
                return 1;
            }));
    }
}
