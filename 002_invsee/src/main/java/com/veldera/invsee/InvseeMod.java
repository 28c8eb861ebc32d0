/*
 * Mod entry point that hooks command registration and permission-node registration onto the
 * NeoForge game event bus.
 */
package com.veldera.invsee;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Invsee: registers the inventory, ender chest, crafting and options commands and the permission
 * nodes they use.
 */
@Mod(InvseeMod.MODID)
public final class InvseeMod {

    public static final String MODID = "invsee";

    public InvseeMod(IEventBus modEventBus, ModContainer modContainer) {
        // Listeners go on NeoForge.EVENT_BUS, where RegisterCommandsEvent fires, rather than on
        // the mod event bus passed in.
        NeoForge.EVENT_BUS.addListener(InvseeMod::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(Perms::registerNodes);
    }

    /**
     * Adds each of the four command trees to the dispatcher supplied by the event.
     */
    private static void onRegisterCommands(RegisterCommandsEvent event) {
        EnderChestCommand.register(event.getDispatcher());
        CraftCommand.register(event.getDispatcher());
        InvseeCommand.register(event.getDispatcher());
        InvsCommand.register(event.getDispatcher());
    }
}
