// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permission;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.permissions.PermissionSet;

/** Stand-in for the game: who runs a command (a player, or the console when there is none) and their op level. */
public class CommandSourceStack {

    private static final SimpleCommandExceptionType NOT_PLAYER =
            new SimpleCommandExceptionType(Component.literal("A player is required to run this command here"));

    private final MinecraftServer server;
    private final ServerPlayer player;
    private final PermissionLevel level;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, PermissionLevel level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public PermissionSet permissions() {
        return permission -> permission instanceof Permission.HasCommandLevel needed
                && level.isEqualOrHigherThan(needed.level());
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw NOT_PLAYER.create();
        }
        return player;
    }

    /**
     * The broadcastToOps flag is ignored here, while in the game a true value also shows the
     * message to the other operators online, as the game's rules allow.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        send(message.get());
    }

    public void sendFailure(Component message) {
        send(message);
    }

    private void send(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            server.print("console: " + message.getString());
        }
    }
}
