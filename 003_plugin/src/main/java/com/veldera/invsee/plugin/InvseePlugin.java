/*
 * Abstract plugin base that starts and stops the plugin and owns its shared state. On enable it
 * writes the default config, loads the permission settings, gets the item codec from the subclass
 * and initializes it with the server data version, creates the view registry, binds the four
 * commands, and registers the listener. The commands and the listener keep this plugin and reach
 * the settings, codec, views and data paths through its accessors. On disable every open view is
 * closed.
 */
package com.veldera.invsee.plugin;

import com.veldera.invsee.plugin.cmd.CraftCommand;
import com.veldera.invsee.plugin.cmd.EnderChestCommand;
import com.veldera.invsee.plugin.cmd.InvsCommand;
import com.veldera.invsee.plugin.cmd.InvseeCommand;
import com.veldera.invsee.plugin.inv.ViewRegistry;
import com.veldera.invsee.plugin.item.ItemNbtCodec;
import com.veldera.invsee.plugin.listener.InvseeListener;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabExecutor;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base plugin lifecycle. A subclass only supplies {@link #createItemCodec()}.
 */
public abstract class InvseePlugin extends JavaPlugin {

    private PluginConfig pluginConfig;
    private ItemNbtCodec itemCodec;
    private ViewRegistry views;

    /** Build the item codec for the running server. */
    protected abstract ItemNbtCodec createItemCodec();

    @Override
    public void onEnable() {
        // Copies the bundled config.yml to disk only when none exists, so the PluginConfig built
        // next always has a file to read.
        saveDefaultConfig();

        pluginConfig = new PluginConfig(this);
        itemCodec = createItemCodec();
        // Must run before isLossless is checked below and before any command uses the codec for
        // offline data.
        itemCodec.initialize(serverDataVersion(), getLogger());
        views = new ViewRegistry(this);

        bind("ec", new EnderChestCommand(this));
        bind("craft", new CraftCommand(this));
        bind("invsee", new InvseeCommand(this));
        bind("invs", new InvsCommand(this));

        getServer().getPluginManager().registerEvents(new InvseeListener(this), this);

        // The codec's answer decides whether offline /invsee can edit or only view, so the log
        // states which mode is in effect.
        if (itemCodec.isLossless()) {
            getLogger().info("Item codec verified: offline inventories are editable.");
        } else {
            getLogger().warning("Offline /invsee will open read-only: "
                    + itemCodec.limitationMessage() + ".");
        }
    }

    @Override
    public void onDisable() {
        // Null when onEnable stopped before the registry was assigned, for example if codec setup
        // threw.
        if (views != null) {
            views.closeAll();
        }
    }

    @Override
    public void reloadConfig() {
        super.reloadConfig();
        // May run before pluginConfig is assigned; its constructor loads the settings then.
        if (pluginConfig != null) {
            pluginConfig.load();
        }
    }

    public PluginConfig config() {
        return pluginConfig;
    }

    public ItemNbtCodec itemCodec() {
        return itemCodec;
    }

    public ViewRegistry views() {
        return views;
    }

    /** The player-data folder of the primary world. */
    public Path playerDataDir() {
        // Uses the first world Bukkit lists, which is the primary world.
        return playerDataDir(Bukkit.getWorlds().get(0).getWorldFolder().toPath());
    }

    /**
     * Resolves the player-data folder inside {@code worldFolder}: {@code players/data} if it
     * exists, otherwise the legacy {@code playerdata} if that exists, otherwise
     * {@code players/data}.
     */
    public static Path playerDataDir(Path worldFolder) {
        // For a world folder "world" this tries world/players/data, then world/playerdata, and
        // otherwise returns world/players/data even though it does not exist.
        Path current = worldFolder.resolve("players").resolve("data");
        if (Files.isDirectory(current)) {
            return current;
        }
        Path legacy = worldFolder.resolve("playerdata");
        return Files.isDirectory(legacy) ? legacy : current;
    }

    /** The running server's data version. */
    public int serverDataVersion() {
        return Bukkit.getUnsafe().getDataVersion();
    }

    /**
     * One object serves as both executor and tab completer. A command missing from plugin.yml is
     * logged and skipped instead of thrown, so the other commands still bind.
     */
    private void bind(String name, TabExecutor executor) {
        PluginCommand command = getCommand(name);
        if (command == null) {
            getLogger().severe("Command /" + name + " is missing from plugin.yml; it will not work.");
            return;
        }
        command.setExecutor(executor);
        command.setTabCompleter(executor);
    }
}
