/*
 * Registers /ec, which opens a 27-slot chest menu backed directly by a player's ender chest
 * inventory. The bare form shows the sender's own chest and the argument form shows an online
 * player's chest, named by the argument. Each form is gated by its own mode in InvsConfig: EC for
 * the bare form and EC_OTHER for the argument. Both are checked through the command tree's
 * requires, and the bare form checks again when it runs.
 */
package com.veldera.invsee;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * /ec opens the sender's own ender chest; /ec {@literal <player>} an online player's. Each form has its
 * own mode.
 */
public final class EnderChestCommand {

    /**
     * Thrown when the named player is not in the online player list; the message goes back to the
     * sender.
     */
    private static final SimpleCommandExceptionType ERROR_NOT_ONLINE =
        new SimpleCommandExceptionType(Component.literal("That player is not online."));
    private static final SimpleCommandExceptionType ERROR_NOT_ALLOWED =
        new SimpleCommandExceptionType(Component.literal("You don't have permission to use that command."));

    private EnderChestCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The root is shown to anyone who may use either form; the bare form checks its own mode.
        dispatcher.register(Commands.literal("ec")
            .requires(source -> InvsConfig.get().allowed(InvsConfig.Cmd.EC, source)
                || InvsConfig.get().allowed(InvsConfig.Cmd.EC_OTHER, source))
            .executes(EnderChestCommand::openOwn)
            .then(Commands.argument("player", StringArgumentType.word())
                .requires(source -> InvsConfig.get().allowed(InvsConfig.Cmd.EC_OTHER, source))
                .suggests(InvseeCommand.NAME_SUGGESTIONS)
                .executes(EnderChestCommand::openOther)));
    }

    private static int openOwn(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // The root node also lets EC_OTHER holders through, so a sender whose ec mode denies them
        // but who is allowed ec.other still reaches this point and gets this error instead of
        // their own chest.
        if (!InvsConfig.get().allowed(InvsConfig.Cmd.EC, context.getSource())) {
            throw ERROR_NOT_ALLOWED.create();
        }
        ServerPlayer viewer = context.getSource().getPlayerOrException();
        open(viewer, viewer, Component.literal("Ender Chest"));
        return 1;
    }

    private static int openOther(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer viewer = source.getPlayerOrException();
        // Only online players are searched, so the name of an offline player yields null.
        ServerPlayer target = source.getServer().getPlayerList()
            .getPlayerByName(StringArgumentType.getString(context, "player"));
        if (target == null) {
            throw ERROR_NOT_ONLINE.create();
        }
        // The title and the feedback use the target's own name rather than the typed text.
        String name = target.getName().getString();
        open(viewer, target, Component.literal(name + "'s Ender Chest"));
        // Passing false keeps the feedback to the sender instead of broadcasting it to other
        // operators.
        source.sendSuccess(() -> Component.literal("Opened ender chest of " + name), false);
        return 1;
    }

    /** Opens the target's own ender chest, so edits change it directly. */
    private static void open(ServerPlayer viewer, ServerPlayer target, Component title) {
        viewer.openMenu(new SimpleMenuProvider((id, inventory, player) ->
            new ChestMenu(MenuType.GENERIC_9x3, id, inventory, target.getEnderChestInventory(), 3), title));
    }
}
