/*
 * Runs each feature of the mod end to end by feeding console lines to a game server started in a
 * temporary folder. It then checks players' open menus, inventory slots, sent command lists and
 * printed output. Every test starts with Alice joined as an operator and Bob as a plain player.
 */
package com.veldera.invsee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the mod, run through the stand-in game server's console as a server owner runs it. */
class ModJobsTest {

    @TempDir
    Path dir;

    StandInGame g;

    @BeforeEach
    void start() throws Exception {
        g = new StandInGame(dir);
        g.run("join Alice op", "join Bob");
    }

    @AfterEach
    void unloadExtraMods() {
        // Tests that load this mod id change how permissions resolve, so it is dropped before the
        // next test runs.
        FabricLoader.getInstance().loadedMods().remove("luckperms");
    }

    @Test
    void loadRegistersNodesAndCommands() {
        Set<String> nodes = new TreeSet<>();
        for (PermissionNode<?> node : g.server.getPermissionNodes()) {
            nodes.add(node.getNodeName());
            // Each node defaults to denied for a plain player and allowed for an operator.
            assertEquals(Boolean.FALSE, node.getDefaultResolver().resolve(g.player("Bob"), null));
            assertEquals(Boolean.TRUE, node.getDefaultResolver().resolve(g.player("Alice"), null));
        }
        assertEquals(Set.of("invsee.admin", "invsee.ec", "invsee.ec.other", "invsee.craft", "invsee.invsee"), nodes);
        assertEquals(java.util.List.of("ec", "craft", "invsee", "invs"), g.player("Alice").sentCommands);
        // Bob lacks invsee (op by default) and invs (admin only), so his command tree holds just
        // the two commands open to all.
        assertEquals(java.util.List.of("ec", "craft"), g.player("Bob").sentCommands);
    }

    @Test
    void ecOpensOwnEnderChest() throws Exception {
        g.run("Bob: /ec");
        assertSame(g.player("Bob").getEnderChestInventory(), ((ChestMenu) g.player("Bob").containerMenu).getContainer());
    }

    @Test
    void ecOtherOpensOnlinePlayersChestAndSuggestsNames() throws Exception {
        assertEquals("Alice: Opened ender chest of Bob\n", g.run("Alice: /ec Bob"));
        assertSame(g.player("Bob").getEnderChestInventory(), ((ChestMenu) g.player("Alice").containerMenu).getContainer());
        assertEquals("Alice: That player is not online.\n", g.run("Alice: /ec Carol"));
        assertEquals("Alice tab: Bob\n", g.run("tab Alice /ec b"));
        // Bob cannot see the player argument node, so the text after /ec fails to parse instead of
        // reaching openOther.
        assertEquals("Bob: Incorrect argument for command\n", g.run("Bob: /ec Alice"));
    }

    @Test
    void craftOpensTableWithoutBlockAndGivesGridBackOnClose() throws Exception {
        // Slot 37 of a crafting menu is the first hotbar slot and slot 1 is the first grid cell,
        // so the five diamonds move into the grid and must return to hotbar slot 0 on close.
        g.run("give Bob 0 diamond 5", "Bob: /craft", "click Bob 37", "click Bob 1");
        assertTrue(g.player("Bob").containerMenu instanceof CraftingMenu);
        g.run("close Bob");
        assertEquals("5 minecraft:diamond", g.item("Bob", 0));
    }

    @Test
    void invseeOnlineEditsLiveWithLockedFillerAndShiftClick() throws Exception {
        g.run("give Bob 0 diamond 5", "give Bob 39 diamond_helmet 1", "give Alice 0 stone 3");
        assertEquals("Alice: Opened inventory of Bob\n", g.run("Alice: /invsee Bob"));
        // Container slots 27 and 28 show Bob's hotbar slots 0 and 1, so this moves his diamonds
        // one slot to the right.
        g.run("click Alice 27", "click Alice 28");
        assertEquals("5 minecraft:diamond", g.item("Bob", 1));
        g.run("click Alice 40");
        assertTrue(g.player("Alice").containerMenu.getCarried().isEmpty());
        // Slot 45 shows the helmet slot 39 and slot 49 shows the offhand slot 40.
        g.run("click Alice 45", "click Alice 49");
        assertTrue(g.player("Bob").getInventory().getItem(39).isEmpty());
        assertEquals("1 minecraft:diamond_helmet", g.item("Bob", 40));
        // Slot 81 is Alice's own hotbar slot 0, below the 54 chest slots; the quick move must put
        // her stone in container slot 0, which is Bob's slot 9.
        g.run("click Alice 81 0 quick");
        assertEquals("3 minecraft:stone", g.item("Bob", 9));
        g.run("click Alice 28 0 quick");
        assertEquals("5 minecraft:diamond", g.item("Alice", 8));
        g.run("quit Bob");
        assertNull(g.player("Alice").containerMenu);
    }

    @Test
    void invseeOfflineSavesOnCloseOnlyWhileTargetIsOffline() throws Exception {
        // With Bob offline, the diamonds move from his slot 0 to slot 2 in the saved data, which
        // he sees once he rejoins.
        g.run("give Bob 0 diamond 5", "quit Bob", "Alice: /invsee Bob", "click Alice 27", "click Alice 29", "close Alice",
                "join Bob");
        assertEquals("5 minecraft:diamond", g.item("Bob", 2));
        g.run("quit Bob", "Alice: /invsee Bob", "click Alice 29", "click Alice 30", "join Bob");
        // Bob rejoining while the offline view is open closes it without saving, so slot 2 keeps
        // the diamonds.
        assertNull(g.player("Alice").containerMenu);
        assertEquals("5 minecraft:diamond", g.item("Bob", 2));
        assertEquals("Alice: That player has never joined this server.\n", g.run("Alice: /invsee Nobody"));
        g.run("quit Bob");
        Path file = g.server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(g.server.services()
                .profileResolver().fetchByName("Bob").orElseThrow().id() + ".dat");
        // A directory placed at the data file's name plus .tmp makes the save on close fail and
        // report the lost changes.
        Files.createDirectory(file.resolveSibling(file.getFileName() + ".tmp"));
        g.run("Alice: /invsee Bob", "click Alice 29");
        assertEquals("Alice: Could not save that player's offline data; the changes were lost.\n", g.run("close Alice"));
        Files.writeString(file, "not nbt");
        assertEquals("Alice: Could not read that player's offline data.\n", g.run("Alice: /invsee Bob"));
    }

    @Test
    void optionsMenuCyclesSavesResendsAndClosesOutNonAdmins() throws Exception {
        // A left click on slot 16 moves invsee from its default of op to off.
        g.run("Alice: /invs options", "click Alice 16");
        assertEquals(InvsConfig.Perm.OFF, InvsConfig.get().perm(InvsConfig.Cmd.INVSEE));
        // Two right clicks step the mode back through op to all, which also adds invsee to Bob's
        // command list and writes invsee=all to the file.
        g.run("click Alice 16 1", "click Alice 16 1");
        assertEquals(InvsConfig.Perm.ALL, InvsConfig.get().perm(InvsConfig.Cmd.INVSEE));
        assertTrue(g.player("Bob").sentCommands.contains("invsee"));
        assertTrue(Files.readString(dir.resolve("config/invsee.properties")).contains("invsee=all"));
        g.run("click Alice 31");
        assertNull(g.player("Alice").containerMenu);

        InvsConfig.get().setGranted(g.player("Bob").getUUID(), "Bob", Perms.ADMIN, true);
        g.run("Bob: /invs options");
        // Bob's admin grant is revoked while his menu stays open, so his next click closes the
        // menu and leaves the ec mode unchanged.
        InvsConfig.get().setGranted(g.player("Bob").getUUID(), "Bob", Perms.ADMIN, false);
        g.run("click Bob 10");
        assertNull(g.player("Bob").containerMenu);
        assertEquals(InvsConfig.Perm.ALL, InvsConfig.get().perm(InvsConfig.Cmd.EC));
    }

    @Test
    void perPlayerAccessGrantsAndRevokes() throws Exception {
        g.run("Alice: /invs options", "click Alice 21");
        assertEquals("/ec <player> access", g.player("Alice").getMenuTitle().getString());
        // Slot 21 opens the ec.other access list; Bob joined second, so his head is in slot 1 and
        // the click grants him access.
        g.run("click Alice 1");
        assertEquals("Bob: Opened ender chest of Alice\n", g.run("Bob: /ec Alice"));
        assertTrue(g.player("Bob").sentCommands.contains("ec"));
        g.run("Alice: /invs options", "click Alice 21", "click Alice 1");
        assertEquals("Bob: Incorrect argument for command\n", g.run("Bob: /ec Alice"));

        g.run("mod luckperms", "Alice: /invs options");
        // With the extra mod loaded, the per-player list is refused with a message and the options
        // menu stays open.
        assertTrue(g.run("click Alice 21").contains("permission there instead."));
        assertEquals("Invsee options", g.player("Alice").getMenuTitle().getString());
    }

    @Test
    void permissionRules() throws Exception {
        assertTrue(Perms.has(new net.minecraft.commands.CommandSourceStack(g.server, null,
                net.minecraft.server.permissions.PermissionLevel.GAMEMASTERS), "invsee"));
        assertFalse(Perms.has(new net.minecraft.commands.CommandSourceStack(g.server, null,
                net.minecraft.server.permissions.PermissionLevel.MODERATORS), "invsee"));
        g.run("give Alice 0 diamond 1");
        assertEquals("Bob: Unknown command\n", g.run("Bob: /invsee Alice"));
        g.run("grant Bob invsee.invsee");
        assertEquals("Bob: Opened inventory of Alice\n", g.run("Bob: /invsee Alice"));
        g.run("owner Carol", "join Carol");
        assertEquals("Carol: Opened inventory of Alice\n", g.run("Carol: /invsee Alice"));
        g.run("join Dave");
        InvsConfig.get().setGranted(g.player("Dave").getUUID(), "Dave", "invsee", true);
        assertTrue(g.run("Dave: /invsee Alice").contains("Opened"));
        // With the extra mod loaded, Dave's config grant no longer counts, while Bob's node grant
        // from the console still does.
        g.run("mod luckperms");
        assertEquals("Dave: Unknown command\n", g.run("Dave: /invsee Alice"));
        assertTrue(g.run("Bob: /invsee Alice").contains("Opened"));
    }
}
