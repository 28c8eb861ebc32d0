/*
 * Drives every command of the plug-in end to end through console lines and checks the printed
 * replies, the open views, the players' slots and the files written under the temporary folder.
 * Each test starts a fresh StandInServer with operator Alice and plain player Bob, then runs
 * joins, commands, clicks, drags, ticks and restarts. Raw click slots in an invsee view follow
 * SlotMap, so raw 27 is the target's slot 0 and raw 28 is its slot 1.
 */
package com.veldera.invsee.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the Bukkit plug-in, run through the stand-in server's console as a server owner runs it. */
class PluginJobsTest {

    @TempDir
    Path dir;

    StandInServer s;

    /**
     * Runs before each test on a new temporary folder at data version 4325, so every test starts
     * from a freshly written default config.yml.
     */
    @BeforeEach
    void start() throws Exception {
        s = new StandInServer(dir, 4325);
        s.run("join Alice op", "join Bob");
    }

    private Player player(String name) {
        return s.server.getPlayerExact(name);
    }

    /**
     * Returns null for an empty slot and otherwise the material there. It reads the live inventory
     * on each call, so it sees an edit only once that edit has been applied.
     */
    private Material at(String name, int slot) {
        return player(name).getInventory().getItem(slot) == null ? null : player(name).getInventory().getItem(slot).getType();
    }

    @Test
    void enableWritesConfigVerifiesCodecAndBindsCommands() throws Exception {
        assertTrue(Files.readString(dir.resolve("plugins/Invsee/config.yml")).contains("ec_other: op"));
        assertTrue(s.log.contains("Item codec verified: offline inventories are editable."), s.log.toString());
        // Each player-only command refuses the console with its own message, while reload works
        // from the console. run returns every reply joined, one per line.
        String out = s.run("console: /ec", "console: /craft", "console: /invsee Bob", "console: /invs reload");
        assertEquals("console: Only a player can open an ender chest.\nconsole: Only a player can open a crafting table.\n"
                + "console: Only a player can open an inventory menu.\nconsole: Invsee config reloaded.\n", out);
    }

    @Test
    void ecOpensOwnEnderChestWithSound() {
        assertTrue(s.run("Bob: /ec").contains("Bob hears BLOCK_ENDER_CHEST_OPEN"));
        // The comparison is by identity: the open view must be Bob's own ender chest object, not a
        // copy.
        assertTrue(player("Bob").getOpenInventory() == player("Bob").getEnderChest());
    }

    @Test
    void ecOtherOpensOnlinePlayersChestAndCompletesNames() {
        assertTrue(s.run("Alice: /ec Bob").contains("Alice: Opened ender chest of Bob"));
        assertTrue(player("Alice").getOpenInventory() == player("Bob").getEnderChest());
        assertEquals("Alice: That player is not online.\n", s.run("Alice: /ec Carol"));
        // Bob is not an operator and ec_other defaults to op, so the other-player form is refused.
        assertEquals("Bob: You don't have permission to use that command.\n", s.run("Bob: /ec Alice"));
        assertEquals("Alice tab: Bob\n", s.run("tab Alice /ec b"));
    }

    @Test
    void craftOpensPortableTableAndGivesGridBackOnClose() {
        // The two clicks carry Bob's diamonds into the crafting grid. Closing must hand them back,
        // and they land again in slot 0.
        s.run("give Bob 0 DIAMOND 5", "Bob: /craft", "click Bob 37", "click Bob 1");
        assertEquals("Crafting", player("Bob").getOpenInventory().getTitle());
        s.run("close Bob");
        assertEquals(Material.DIAMOND, at("Bob", 0));
    }

    @Test
    void invseeOnlineEditsTargetOnNextTickAndFollowsIt() {
        s.run("give Bob 0 DIAMOND 5", "give Bob 39 DIAMOND_HELMET 1");
        assertEquals("Alice: You can just open your own inventory.\n", s.run("Alice: /invsee Alice"));
        assertEquals("Alice: Opened inventory of Bob\n", s.run("Alice: /invsee Bob"));
        // Raw 45 of the menu shows the target's slot 39, so Bob's helmet appears there.
        assertEquals(Material.DIAMOND_HELMET, player("Alice").getOpenInventory().getItem(45).getType());

        // Raw 27 and 28 are Bob's slots 0 and 1. The edit reaches Bob only on the next tick, so
        // slot 0 still holds the diamonds until then.
        s.run("click Alice 27", "click Alice 28");
        assertEquals(Material.DIAMOND, at("Bob", 0));
        s.run("tick");
        assertNull(at("Bob", 0));
        assertEquals(Material.DIAMOND, at("Bob", 1));

        // A change made on Bob's side shows in the view within 20 ticks. Slot 8 appears at raw 27
        // + 8 = 35.
        s.run("give Bob 8 STONE 3", "tick 20");
        assertEquals(Material.STONE, player("Alice").getOpenInventory().getItem(35).getType());

        // Raw 40 lies in the bottom rows of the menu, and clicking it must pick nothing up.
        s.run("click Alice 40");
        assertNull(player("Alice").getItemOnCursor());
        s.run("give Alice 9 STONE 1");
        // Raw 54 is the first slot below the menu, where the stone given to Alice's slot 9 sits. A
        // shift-click there is refused with a message because the target slot is ambiguous, and
        // the stone stays where it is.
        assertTrue(s.run("click Alice 54 shift").contains("shift-click can't tell which one you mean"));
        assertEquals(Material.STONE, at("Alice", 9));

        // Alice picks up four diamonds from raw 55 and drags them over raw 2 and 3, which are
        // Bob's slots 11 and 12. Split evenly, 4 / 2 = 2 go to each slot, applied on the tick.
        s.run("give Alice 10 DIAMOND 4", "click Alice 55", "drag Alice 2 3", "tick");
        assertEquals(2, player("Bob").getInventory().getItem(12).getAmount());
        // A drag that also touches raw 36 is refused as a whole. Bob's slot 13, behind raw 4,
        // stays empty and all four diamonds stay on the cursor.
        s.run("give Alice 10 DIAMOND 4", "click Alice 55", "drag Alice 4 36", "tick");
        assertNull(at("Bob", 13));
        assertEquals(4, player("Alice").getItemOnCursor().getAmount());

        // Once Bob quits, the view of his online inventory closes within 20 ticks with a notice.
        s.run("quit Bob");
        assertTrue(s.run("tick 20").contains("Bob is no longer available to edit"));
        assertNull(player("Alice").getOpenInventory());
    }

    @Test
    void invseeOfflineSavesOnCloseAndReadsOnlyAcrossVersions() throws Exception {
        s.run("give Bob 0 DIAMOND 5", "give Bob 36 DIAMOND_BOOTS 1", "quit Bob");
        // The name lookup ignores case, so bob finds the offline Bob.
        assertTrue(s.run("Alice: /invsee bob").contains("Opened offline inventory of Bob"));
        // The clicks move the diamonds from slot 0 to slot 1 and the boots from raw 48, slot 36,
        // to slot 2. Closing the view saves the file.
        s.run("click Alice 27", "click Alice 28", "click Alice 48", "click Alice 29", "close Alice");
        CompoundBinaryTag saved = BinaryTagIO.unlimitedReader().read(s.server.playerFile(Server.offlineUuid("Bob")),
                BinaryTagIO.Compression.GZIP);
        // With the boots moved out of slot 36 the equipment compound is empty, and the Inventory
        // list holds just the two moved stacks.
        assertEquals(0, saved.getCompound("equipment").size());
        assertEquals(2, saved.getList("Inventory").size());
        s.run("join Bob");
        assertEquals(Material.DIAMOND, at("Bob", 1));
        assertEquals(Material.DIAMOND_BOOTS, at("Bob", 2));
        assertNull(at("Bob", 36));

        assertEquals("Alice: That player has never joined this server.\n", s.run("Alice: /invsee Nobody"));
        s.run("quit Bob");
        // Restarts at data version 4400 over the same folder. Bob's file still records 4325, so
        // the view opens read-only and gives both versions as the reason.
        s.server.shutdown();
        s = new StandInServer(dir, 4400);
        s.run("join Alice op");
        assertTrue(s.run("Alice: /invsee Bob").contains("Viewing Bob read-only: that player was last saved by a "
                + "different game version (data version 4325, server is on 4400)."));
    }

    @Test
    void helpListsOnlyWhatSenderMayUse() {
        // Bob is not an operator, so help leaves out the op-only lines. /invs with no arguments
        // also lists help.
        String bob = s.run("Bob: /invs help");
        assertTrue(bob.contains("/craft") && !bob.contains("/invsee <player>") && !bob.contains("/invs gui"), bob);
        String alice = s.run("Alice: /invs");
        assertTrue(alice.contains("/invsee <player>") && alice.contains("/invs gui"), alice);
    }

    @Test
    void guiCyclesModesSavesAndCloses() throws Exception {
        assertEquals("Bob: You don't have permission to use that command.\n", s.run("Bob: /invs gui"));
        s.run("Alice: /invs gui");
        // The title starts with a two-character colour code, the section sign and a letter, which
        // substring(2) drops.
        assertEquals("Invsee options", player("Alice").getOpenInventory().getTitle().substring(2));
        // The cycle order is all, op, off, so a left click on raw 12 moves ec_other from op to
        // off. The file quotes 'off' because unquoted off is a YAML boolean.
        s.run("click Alice 12");
        assertTrue(Files.readString(dir.resolve("plugins/Invsee/config.yml")).contains("ec_other: 'off'"));
        // A right click steps backwards and wraps, so EC goes from all to off. The next left click
        // wraps forward to all again.
        s.run("click Alice 10 right");
        assertEquals(PluginConfig.Perm.OFF, ((InvseePlugin) s.plugin).config().perm(PluginConfig.Cmd.EC));
        // Raw 22 closes the menu, but only on the following tick, so the view is still open until
        // the tick runs.
        s.run("click Alice 10", "click Alice 22");
        assertFalse(player("Alice").getOpenInventory() == null);
        s.run("tick");
        assertNull(player("Alice").getOpenInventory());
        assertEquals(PluginConfig.Perm.ALL, ((InvseePlugin) s.plugin).config().perm(PluginConfig.Cmd.EC));
    }

    @Test
    void optionsShowSetAndRefuseBadInput() throws Exception {
        assertTrue(s.run("Alice: /invs options").contains("/invsee: permission holders (op by default)"));
        // Setting a mode writes it to config.yml at once. An unknown name or mode is refused with
        // the list of valid ones, and non-operators cannot use options at all.
        assertEquals("Alice: Set /invsee to all players\n", s.run("Alice: /invs options invsee all"));
        assertTrue(Files.readString(dir.resolve("plugins/Invsee/config.yml")).contains("invsee: all"));
        assertEquals("Alice: Unknown command name. Use: ec, ec_other, craft, invsee.\n", s.run("Alice: /invs options nope off"));
        assertEquals("Alice: Unknown permission. Use: all, op, off.\n", s.run("Alice: /invs options ec maybe"));
        assertEquals("Bob: You don't have permission to use that command.\n", s.run("Bob: /invs options"));
    }

    @Test
    void reloadAppliesEditedConfig() throws Exception {
        Path config = dir.resolve("plugins/Invsee/config.yml");
        // Edits the file by hand, outside the plug-in, and checks that reload alone makes Bob's
        // /craft refused.
        Files.writeString(config, Files.readString(config).replace("craft: all", "craft: 'off'"));
        s.run("Alice: /invs reload");
        assertEquals("Bob: You don't have permission to use that command.\n", s.run("Bob: /craft"));
    }

    @Test
    void tabCompletesNamesAndSubcommands() {
        // After Bob quits and Carol joins, Alice's completions list the online players first and
        // then the offline Bob. Carol, who is not an operator, gets no names for /invsee and only
        // help for /invs.
        s.run("quit Bob", "join Carol");
        assertEquals("Alice tab: Alice, Carol, Bob\n", s.run("tab Alice /invsee "));
        assertEquals("Carol tab: \n", s.run("tab Carol /invsee "));
        assertEquals("Carol tab: help\n", s.run("tab Carol /invs "));
        assertEquals("Alice tab: help, gui, options, reload\n", s.run("tab Alice /invs "));
        // Completions are filtered by prefix, so e matches ec and ec_other. After a command name,
        // the three modes are offered.
        assertEquals("Alice tab: ec, ec_other\n", s.run("tab Alice /invs options e"));
        assertEquals("Alice tab: all, op, off\n", s.run("tab Alice /invs options ec "));
    }

    @Test
    void quitAndDisableWithOpenViewSaveOfflineEdits() throws Exception {
        // The first edit, slot 0 to slot 1, must be saved when Alice quits with the view still
        // open. The second edit, slot 1 to slot 3, only works if the first was saved, and it must
        // be saved when shutdown disables the plug-in. The restart stays at 4325, so the file
        // remains editable and Bob loads with the diamonds in slot 3.
        s.run("give Bob 0 DIAMOND 5", "quit Bob", "Alice: /invsee Bob", "click Alice 27", "click Alice 28", "quit Alice");
        s.run("join Alice op", "Alice: /invsee Bob", "click Alice 28", "click Alice 30");
        s.server.shutdown();
        s = new StandInServer(dir, 4325);
        s.run("join Bob");
        assertEquals(Material.DIAMOND, at("Bob", 3));
    }
}
