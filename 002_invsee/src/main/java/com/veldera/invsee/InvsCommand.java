/*
 * Registers /invs options, visible only to sources that Perms.isAdmin accepts, which opens the
 * options menu for the sending player.
 */
package com.veldera.invsee;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/**
 * /invs options opens the admin options menu.
 */
public final class InvsCommand {

    private InvsCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("invs")
            .requires(Perms::isAdmin)
            .then(Commands.literal("options")
                .executes(context -> {
                    // getPlayerOrException rejects console senders, because the menu needs a
                    // player to open in.
                    InvsOptions.open(context.getSource().getPlayerOrException(), context.getSource().getServer());
                    return 1;
                })));
    }
}
