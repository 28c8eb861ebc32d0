package com.veldera.invsee;

import java.lang.reflect.Method;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permission;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.players.NameAndId;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

/**
 * Permission checks that work with or without a permissions mod.
 *
 * <p>The single-player host is always allowed. Without LuckPerms, grants from the mod's
 * own config apply. If fabric-permissions-api is present, the {@code invsee.<node>}
 * permission is checked, defaulting to op level 2; otherwise op level 2 decides.
 */
public final class Perms {
	public static final String ADMIN = "admin";

	/**
	 * Op level 2, the fallback whenever no other rule decides.
	 */
	private static final Permission OP = new Permission.HasCommandLevel(PermissionLevel.GAMEMASTERS);
	/**
	 * Resolved once when the class loads. It stays null if the permissions API is absent.
	 */
	private static final Method CHECK = findCheck();

	private Perms() {
	}

	public static boolean isOp(CommandSourceStack source) {
		return source.permissions().hasPermission(OP);
	}

	public static boolean isAdmin(CommandSourceStack source) {
		return has(source, ADMIN);
	}

	public static boolean has(CommandSourceStack source, String node) {
		boolean op = isOp(source);
		ServerPlayer player = source.getPlayer();
		// Sources that are not players, such as the console or command blocks, depend on op level
		// alone.
		if (player == null) {
			return op;
		}
		if (isHost(source.getServer(), player)) {
			return true;
		}
		// Config grants can only allow, never deny, and apply only without LuckPerms.
		if (builtIn() && InvsConfig.get().granted(player.getUUID(), node)) {
			return true;
		}
		if (CHECK == null) {
			return op;
		}
		try {
			// Op status is passed as the default, so the API falls back to op level 2. Any
			// invocation failure falls back to op as well.
			return (boolean) CHECK.invoke(null, source, "invsee." + node, op);
		} catch (ReflectiveOperationException | RuntimeException e) {
			return op;
		}
	}

	public static boolean isHost(MinecraftServer server, ServerPlayer player) {
		return server != null && server.isSingleplayerOwner(new NameAndId(player.getGameProfile()));
	}

	/** Registers the {@code invsee.<node>} nodes, admin and the four commands, defaulting to op level 2. */
	public static void registerNodes(PermissionGatherEvent.Nodes event) {
		event.addNodes(node(ADMIN));
		for (InvsConfig.Cmd cmd : InvsConfig.Cmd.values()) {
			event.addNodes(node(cmd.node));
		}
	}

	private static PermissionNode<Boolean> node(String name) {
		return new PermissionNode<>(InvseeMod.MODID, name, PermissionTypes.BOOLEAN,
				(player, uuid, context) -> player != null && isOp(player.createCommandSourceStack()));
	}

	/** {@code true} when LuckPerms is not loaded, so the mod's own config grants apply. */
	public static boolean builtIn() {
		return !FabricLoader.getInstance().isModLoaded("luckperms");
	}

	/**
	 * Found by reflection so the mod still loads without the API. The first parameter may be any
	 * supertype of CommandSourceStack.
	 */
	private static Method findCheck() {
		try {
			Class<?> api = Class.forName("me.lucko.fabric.api.permissions.v0.Permissions");
			for (Method method : api.getMethods()) {
				Class<?>[] params = method.getParameterTypes();
				if (method.getName().equals("check")
						&& params.length == 3
						&& params[0].isAssignableFrom(CommandSourceStack.class)
						&& params[1] == String.class
						&& params[2] == boolean.class
						&& method.getReturnType() == boolean.class) {
					return method;
				}
			}
		} catch (ClassNotFoundException | LinkageError ignored) {
		}
		return null;
	}
}
