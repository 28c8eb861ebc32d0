package com.veldera.invsee;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Who may use each command, and per-player grants, kept in {@code config/invsee.properties}: a command's
 * mode under its node ({@code ec.other=op}), a grant as {@code grant/<node>/<uuid>=<name>}.
 */
public final class InvsConfig {

    private static final String GRANT = "grant/";

    /** The commands; node is the permission node after "invsee.". */
    public enum Cmd {
        EC("ec", Perm.ALL),
        EC_OTHER("ec.other", Perm.OP),
        CRAFT("craft", Perm.ALL),
        INVSEE("invsee", Perm.OP);

        public final String node;
        private final Perm defaultPerm;

        Cmd(String node, Perm defaultPerm) {
            this.node = node;
            this.defaultPerm = defaultPerm;
        }
    }

    /** Open to all, for permission holders (op level 2 or a grant), or off. */
    public enum Perm {
        ALL, OP, OFF;

        public String label() {
            return switch (this) {
                case ALL -> "all players";
                case OP -> "op only";
                case OFF -> "disabled";
            };
        }
    }

    private static InvsConfig instance;

    private final Path file;
    private final Properties values = new Properties();

    private InvsConfig(Path file) {
        this.file = file;
    }

    public static InvsConfig get() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    /** Reads the file in the server's config folder; a missing or unreadable one leaves the defaults. */
    public static void load() {
        InvsConfig config = new InvsConfig(FMLPaths.CONFIGDIR.get().resolve("invsee.properties"));
        if (Files.isRegularFile(config.file)) {
            try (Reader in = Files.newBufferedReader(config.file)) {
                config.values.load(in);
            } catch (IOException ignored) {
                // The defaults stay.
            }
        }
        instance = config;
    }

    public Perm perm(Cmd cmd) {
        String value = values.getProperty(cmd.node, "");
        for (Perm perm : Perm.values()) {
            if (perm.name().equalsIgnoreCase(value)) {
                return perm;
            }
        }
        return cmd.defaultPerm;
    }

    public void set(Cmd cmd, Perm perm) {
        values.setProperty(cmd.node, perm.name().toLowerCase(Locale.ROOT));
        save();
    }

    public boolean allowed(Cmd cmd, CommandSourceStack source) {
        return switch (perm(cmd)) {
            case ALL -> true;
            case OP -> Perms.has(source, cmd.node);
            case OFF -> false;
        };
    }

    public boolean granted(UUID player, String node) {
        return values.containsKey(grantKey(node, player));
    }

    public int grantedCount(String node) {
        return grants(node).size();
    }

    /** The players granted a node, id to name. */
    public Map<UUID, String> grants(String node) {
        Map<UUID, String> out = new TreeMap<>();
        String prefix = GRANT + node + "/";
        for (String key : values.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                out.put(UUID.fromString(key.substring(prefix.length())), values.getProperty(key));
            }
        }
        return out;
    }

    public void setGranted(UUID player, String name, String node, boolean granted) {
        if (granted) {
            values.setProperty(grantKey(node, player), name);
        } else {
            values.remove(grantKey(node, player));
        }
        save();
    }

    private static String grantKey(String node, UUID player) {
        return GRANT + node + "/" + player;
    }

    private void save() {
        try {
            Files.createDirectories(file.getParent());
            try (Writer out = Files.newBufferedWriter(file)) {
                values.store(out, "Invsee: command modes (all, op, off) and per-player grants");
            }
        } catch (IOException ignored) {
            // A failed save is ignored; the settings stay in effect until the server stops.
        }
    }
}
