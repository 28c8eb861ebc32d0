/*
 * Static chat helpers shared by the command classes. They build color-formatted chat rows and
 * filter tab-completion lists by a case-insensitive prefix.
 */
package com.veldera.invsee.plugin.cmd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

final class Messages {

    private Messages() {
    }

    /**
     * Returns true so callers can return it straight from onCommand, which keeps Bukkit from
     * printing usage text.
     */
    static boolean denied(CommandSender sender) {
        sender.sendMessage(ChatColor.RED + "You don't have permission to use that command.");
        return true;
    }

    /** Bold gold chat header. */
    static String header(String text) {
        return ChatColor.GOLD.toString() + ChatColor.BOLD + text;
    }

    /** Command list row: {@code  /cmd — description}. */
    static String line(String command, String description) {
        return "  " + ChatColor.YELLOW + command + ChatColor.GRAY + " — " + description;
    }

    /** Indented hint/note row. */
    static String note(String text) {
        return "  " + ChatColor.DARK_GRAY + text;
    }

    /** Current-settings row for {@code /invs options}. */
    static String option(String key, String value) {
        return "  " + ChatColor.YELLOW + "/" + key + ChatColor.GRAY + ": " + ChatColor.WHITE + value;
    }

    /**
     * Keeps the original casing and order. For example, [Alex, alice, Bob] with prefix "AL" gives
     * [Alex, alice], and an empty prefix keeps every candidate.
     */
    static List<String> startingWith(List<String> candidates, String prefix) {
        String p = prefix.toLowerCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        for (String c : candidates) {
            if (c.toLowerCase(Locale.ROOT).startsWith(p)) {
                out.add(c);
            }
        }
        return out;
    }
}
