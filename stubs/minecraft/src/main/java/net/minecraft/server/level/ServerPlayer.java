// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.OptionalInt;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for the game: a connected player, with an ender chest of 27 slots; ops have op level 4. */
public class ServerPlayer extends Player {

    public final MinecraftServer server;
    /** The root commands this player was last sent. */
    public List<String> sentCommands = List.of();
    private final boolean op;
    private final SimpleContainer enderChest = new SimpleContainer(27);
    private Component menuTitle;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, GameProfile profile, boolean op) {
        super(profile);
        this.server = server;
        this.op = op;
    }

    public Level level() {
        return server.overworld();
    }

    /** The stand-in world has no positions: every player stands at the origin. */
    public BlockPos blockPosition() {
        return BlockPos.ZERO;
    }

    public SimpleContainer getEnderChestInventory() {
        return enderChest;
    }

    /** The title of the open menu. */
    public Component getMenuTitle() {
        return menuTitle;
    }

    /** Closes the open menu, then opens the provider's. */
    public OptionalInt openMenu(SimpleMenuProvider provider) {
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        menuTitle = provider.getDisplayName();
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        if (containerMenu != null) {
            var menu = containerMenu;
            containerMenu = null;
            menu.removed(this);
        }
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, op ? PermissionLevel.OWNERS : PermissionLevel.ALL);
    }

    public void sendSystemMessage(Component message) {
        server.print(getGameProfile().name() + ": " + message.getString());
    }

    public boolean hasDisconnected() {
        return server.getPlayerList().getPlayer(getUUID()) != this;
    }
}
