package com.veldera.invsee;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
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
                // Made without a block position, the menu needs no crafting table nearby.
                viewer.openMenu(new SimpleMenuProvider((id, inventory, player) -> new CraftingMenu(id, inventory),
                    Component.literal("Crafting")));
                return 1;
            }));
    }
}
