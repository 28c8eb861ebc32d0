/*
 * Checks that Perm.parse accepts the mode words and their aliases. It also checks that a
 * config.yml written before the plug-in loads is read when the plug-in enables, with an unreadable
 * value replaced by its default and a log line saying so.
 */
package com.veldera.invsee.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Mode parsing, and an unreadable value in config.yml keeping its default. */
class PluginConfigTest {

    @Test
    void aliasesParseAndUnreadableValuesKeepTheirDefault(@TempDir Path dir) throws Exception {
        assertEquals(PluginConfig.Perm.PERM, PluginConfig.Perm.parse("perm"));
        assertEquals(PluginConfig.Perm.OFF, PluginConfig.Perm.parse("Disabled"));
        // The folder and file must exist before StandInServer is built, because its constructor
        // loads the plug-in, which reads config.yml at that point.
        Files.createDirectories(dir.resolve("plugins/Invsee"));
        Files.writeString(dir.resolve("plugins/Invsee/config.yml"), "permissions:\n  ec: maybe\n  craft: disabled\n");
        StandInServer s = new StandInServer(dir, 4325);
        PluginConfig config = ((InvseePlugin) s.plugin).config();
        // The value maybe for ec is unreadable, so EC keeps its default of all, while the alias
        // disabled for craft parses to OFF.
        assertEquals(PluginConfig.Perm.ALL, config.perm(PluginConfig.Cmd.EC));
        assertEquals(PluginConfig.Perm.OFF, config.perm(PluginConfig.Cmd.CRAFT));
        assertTrue(s.log.contains("Ignoring unreadable value for permissions.ec in config.yml; using all."), s.log.toString());
    }
}
