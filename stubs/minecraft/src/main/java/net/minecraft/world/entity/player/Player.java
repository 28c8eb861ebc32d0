// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Stand-in for the game: a player with an inventory and the menu they have open (null when none). */
public abstract class Player {

    public AbstractContainerMenu containerMenu;
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);

    protected Player(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public UUID getUUID() {
        return profile.id();
    }

    public Component getName() {
        return Component.literal(profile.name());
    }

    public Inventory getInventory() {
        return inventory;
    }
}
