package com.veldera.invsee.plugin;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Per-command permission settings, persisted to {@code config.yml} and edited at runtime by
 * {@code /invs options} and the {@code /invs gui} menu.
 *
 * <p>Each of the four player commands has a {@link Perm} mode — {@code all}, {@code op}
 * (permission node, op by default) or {@code off}.
 */
public final class PluginConfig {

    /** The admin permission node. */
    public static final String ADMIN_NODE = "invsee.admin";

    /**
     * key is both the config entry under "permissions" and the /invs options argument. node is
     * only consulted in PERM mode.
     */
    public enum Cmd {
        EC("ec", "invsee.ec", "Open your ender chest."),
        EC_OTHER("ec_other", "invsee.ec.other", "Open another player's ender chest."),
        CRAFT("craft", "invsee.craft", "Open a portable crafting table."),
        INVSEE("invsee", "invsee.invsee", "Open another player's inventory (online or offline).");

        public final String key;      // config / subcommand name
        public final String node;     // real permission node
        public final String description;

        Cmd(String key, String node, String description) {
            this.key = key;
            this.node = node;
            this.description = description;
        }

        /**
         * The match is case-insensitive. Returns null for an unknown or null key.
         */
        public static Cmd byKey(String key) {
            for (Cmd c : values()) {
                if (c.key.equalsIgnoreCase(key)) {
                    return c;
                }
            }
            return null;
        }
    }

    public enum Perm {
        /** Open for everyone, even without the permission node. */
        ALL,
        /** Gated behind the command's permission node. */
        PERM,
        /** Locked for everyone. */
        OFF;

        /**
         * "op" and "disabled" are accepted as aliases. Null or unknown input returns null, and
         * callers treat that as unreadable.
         */
        public static Perm parse(String s) {
            if (s == null) {
                return null;
            }
            switch (s.toLowerCase(Locale.ROOT)) {
                case "all":
                    return ALL;
                case "perm":
                case "op":
                    return PERM;
                case "off":
                case "disabled":
                    return OFF;
                default:
                    return null;
            }
        }

        /** Human wording — "op" reads as "permission holders, who are op by default". */
        public String label() {
            switch (this) {
                case ALL:
                    return "all players";
                case PERM:
                    return "permission holders (op by default)";
                case OFF:
                    return "disabled";
                default:
                    return "?";
            }
        }

        /** The config token for this mode — "op" for {@link #PERM}, lower-case name otherwise. */
        public String key() {
            // The token always parses back to the same mode through parse(), so saved values load
            // again unchanged.
            return this == PERM ? "op" : name().toLowerCase(Locale.ROOT);
        }
    }

    private static final String SECTION = "permissions";

    private final JavaPlugin plugin;
    private final Map<Cmd, Perm> perms = new EnumMap<>(Cmd.class);

    public PluginConfig(JavaPlugin plugin) {
        this.plugin = plugin;
        load();
    }

    /**
     * Defaults are reset on every load. An entry removed from config.yml therefore falls back to
     * its default instead of keeping the previous value.
     */
    public void load() {
        // Defaults: the self-service commands are open to everyone; access to other players
        // is gated by the permission node.
        perms.put(Cmd.EC, Perm.ALL);
        perms.put(Cmd.CRAFT, Perm.ALL);
        perms.put(Cmd.EC_OTHER, Perm.PERM);
        perms.put(Cmd.INVSEE, Perm.PERM);

        ConfigurationSection sec = plugin.getConfig().getConfigurationSection(SECTION);
        if (sec == null) {
            return;
        }

        for (Cmd cmd : Cmd.values()) {
            // A missing key gives getString null, which parses to null and silently keeps the
            // default.
            Perm parsed = Perm.parse(sec.getString(cmd.key));
            if (parsed != null) {
                perms.put(cmd, parsed);
            } else if (sec.contains(cmd.key)) {
                plugin.getLogger().warning("Ignoring unreadable value for permissions." + cmd.key
                        + " in config.yml; using " + perms.get(cmd).key() + ".");
            }
        }
    }

    public Perm perm(Cmd cmd) {
        // load() fills every Cmd, so the OFF fallback only covers an entry that was never put.
        return perms.getOrDefault(cmd, Perm.OFF);
    }

    /** Set and persist (a legacy "perm" value is normalised to "op" on disk). */
    public void set(Cmd cmd, Perm mode) {
        perms.put(cmd, mode);
        // Changes the in-memory config and then saves the whole file, so the change survives a
        // reload.
        plugin.getConfig().set(SECTION + "." + cmd.key, mode.key());
        plugin.saveConfig();
    }

    /**
     * Whether {@code sender} may use {@code cmd} under the current mode. {@link Perm#PERM} follows
     * the command's real permission node; {@link Perm#ALL} / {@link Perm#OFF} override it.
     */
    public boolean allowed(Cmd cmd, CommandSender sender) {
        // OFF and any unmatched mode deny, even for ops.
        switch (perm(cmd)) {
            case ALL:
                return true;
            case PERM:
                return sender.hasPermission(cmd.node);
            default:
                return false;
        }
    }
}
