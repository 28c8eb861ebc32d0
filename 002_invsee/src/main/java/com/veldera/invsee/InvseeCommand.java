/*
 * Runs /invsee for a player viewer by first looking for an online target and otherwise loading the
 * target's saved data through a resolved profile. Both paths wrap the target in an
 * InventoryAccess, feed it to one PlayerInventoryContainer and show it in an InvseeMenu. Only the
 * offline path passes a save callback, which runs when the menu is removed. Lookup and load
 * failures surface as command errors before any menu opens; a save failure can only be sent as a
 * chat message.
 */
package com.veldera.invsee;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.io.IOException;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;

/**
 * /invsee {@literal <player>} opens a player's inventory, online or offline, and edits it directly.
 * Offline changes are saved to the player's on-disk data when the menu is closed.
 */
public final class InvseeCommand {

    /**
     * Thrown both when no profile resolves and when the resolved profile has no stored data.
     */
    private static final SimpleCommandExceptionType ERROR_UNKNOWN_PLAYER =
        new SimpleCommandExceptionType(Component.literal("That player has never joined this server."));
    private static final SimpleCommandExceptionType ERROR_OFFLINE_LOAD_FAILED =
        new SimpleCommandExceptionType(Component.literal("Could not read that player's offline data."));
    /**
     * A plain component rather than an exception type, because the save runs on menu close, after
     * the command has already returned.
     */
    private static final Component ERROR_OFFLINE_SAVE_FAILED =
        Component.literal("Could not save that player's offline data; the changes were lost.").withStyle(ChatFormatting.RED);

    // Completes names from the players currently online.
    static final SuggestionProvider<CommandSourceStack> NAME_SUGGESTIONS =
        (ctx, builder) -> SharedSuggestionProvider.suggest(
            ctx.getSource().getServer().getPlayerNames(), builder);

    private InvseeCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requirement is checked per source, so it also decides whether the command appears in
        // a client's command tree at all.
        dispatcher.register(Commands.literal("invsee")
            .requires(source -> InvsConfig.get().allowed(InvsConfig.Cmd.INVSEE, source))
            .then(Commands.argument("player", StringArgumentType.word())
                .suggests(NAME_SUGGESTIONS)
                .executes(InvseeCommand::openInvsee)));
    }

    private static int openInvsee(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        // Throws for non-player sources such as the console, so only players can open the menu.
        ServerPlayer viewer = source.getPlayerOrException();
        MinecraftServer server = source.getServer();
        String name = StringArgumentType.getString(context, "player");

        // An online target is edited live, so no save callback is passed and nothing is written to
        // disk.
        ServerPlayer online = server.getPlayerList().getPlayerByName(name);
        if (online != null) {
            openMenu(viewer, online.getName().getString(), new OnlineInventoryAccess(online), null);
            source.sendSuccess(() -> Component.literal("Opened inventory of " + online.getName().getString()), false);
            return 1;
        }

        // Any failure throws here, so the menu below opens only with loaded data.
        OfflineInventoryAccess offline = openOffline(server, name);
        openMenu(viewer, offline.name(), offline, offline);
        source.sendSuccess(() -> Component
            .literal("Opened offline inventory of " + offline.name())
            .append(Component.literal(" \u2014 changes save when you close it.").withStyle(ChatFormatting.GRAY)), false);
        return 1;
    }

    /** Resolves a name and opens that player's on-disk inventory for editing. */
    static OfflineInventoryAccess openOffline(MinecraftServer server, String name) throws CommandSyntaxException {
        Optional<GameProfile> profileOpt = server.services().profileResolver().fetchByName(name);
        if (profileOpt.isEmpty()) {
            throw ERROR_UNKNOWN_PLAYER.create();
        }
        GameProfile profile = profileOpt.get();
        OfflineInventoryAccess offline;
        try {
            // An IOException becomes a load error, and a null result counts the same as an unknown
            // player.
            offline = OfflineInventoryAccess.open(server, profile);
        } catch (IOException e) {
            throw ERROR_OFFLINE_LOAD_FAILED.create();
        }
        if (offline == null) {
            throw ERROR_UNKNOWN_PLAYER.create();
        }
        return offline;
    }

    /** Wires an {@link InvseeMenu} to the given inventory and opens it for {@code viewer}. */
    private static void openMenu(ServerPlayer viewer, String displayName, InventoryAccess access,
                                 OfflineInventoryAccess onCloseSave) {
        // One container per opening, captured by the factory lambda that builds the menu when
        // openMenu asks for it.
        PlayerInventoryContainer container = new PlayerInventoryContainer(access);
        SimpleMenuProvider provider = new SimpleMenuProvider(
            (id, inventory, player) -> new InvseeMenu(id, inventory, container) {
                @Override
                public void removed(Player menuPlayer) {
                    // The base close handling runs first and the offline save after it.
                    super.removed(menuPlayer);
                    if (onCloseSave != null) {
                        try {
                            // removed cannot throw a checked IOException, so it is caught here and
                            // reported to the viewer captured from openMenu.
                            onCloseSave.saveIfOffline();
                        } catch (IOException e) {
                            // A failed save is reported to the viewer, since the edits are lost.
                            viewer.sendSystemMessage(ERROR_OFFLINE_SAVE_FAILED);
                        }
                    }
                }
            },
            Component.literal(displayName + "'s Inventory"));
        viewer.openMenu(provider);
    }
}
