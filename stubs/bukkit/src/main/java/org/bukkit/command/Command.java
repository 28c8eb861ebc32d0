// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.command;

/** Stand-in for the Bukkit API: a command with its usage text. */
public abstract class Command {

    private final String usage;

    protected Command(String usage) {
        this.usage = usage == null ? "" : usage;
    }

    public String getUsage() {
        return usage;
    }
}
