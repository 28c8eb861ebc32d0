package com.veldera.invsee.plugin.inv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Tracks every open {@link InvseeView}, keyed by viewer, and runs a single repeating task that keeps
 * online views in sync with their target.
 *
 * <p>A pull back to the access is scheduled for the next tick, so it sees the GUI after the click has
 * been applied.
 *
 * <p>One task serves every viewer: it reconciles on a fixed beat and stops itself once the last view
 * closes.
 */
public final class ViewRegistry {

    /**
     * 20 ticks, about one second at the normal tick rate.
     */
    private static final long REFRESH_TICKS = 20L;

    private final Plugin plugin;
    private final Map<UUID, InvseeView> views = new HashMap<>();
    private BukkitTask refreshTask;

    public ViewRegistry(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Open {@code view} for {@code viewer}, replacing any view they already had. The old one is closed
     * first, so its edits are persisted.
     */
    public void open(Player viewer, InvseeView view) {
        // The old view is closed before the put, so its edits are pulled and persisted, and the
        // remove in close cannot drop the new view.
        close(viewer.getUniqueId());
        views.put(viewer.getUniqueId(), view);
        viewer.openInventory(view.gui());
        // Does nothing if the task is already running.
        startRefreshTask();
    }

    public InvseeView get(UUID viewerId) {
        return views.get(viewerId);
    }

    /**
     * Close the viewer's view only if it is still {@code view}.
     */
    public void closeIfCurrent(UUID viewerId, InvseeView view) {
        // An identity check, so a late close for an older view leaves a newer one open.
        if (views.get(viewerId) == view) {
            close(viewerId);
        }
    }

    /**
     * Forget and persist the viewer's view, if they have one. The viewer's open inventory is not closed
     * here.
     */
    public void close(UUID viewerId) {
        InvseeView view = views.remove(viewerId);
        if (view == null) {
            return;
        }
        // The pull must come before onClosed, so an offline save writes the latest GUI contents.
        if (!view.isReadOnly() && view.access().isEditable()) {
            view.pullFromGui();
        }
        view.access().onClosed();
        if (views.isEmpty()) {
            stopRefreshTask();
        }
    }

    /** Close every open view, persisting edits. */
    public void closeAll() {
        for (UUID viewerId : new ArrayList<>(views.keySet())) {
            InvseeView view = views.get(viewerId);
            // The viewer is resolved before close, because close removes the view from the map.
            Player viewer = view == null ? null : view.viewer();
            close(viewerId);
            if (viewer != null) {
                viewer.closeInventory();
            }
        }
        // Also stops the task when the map was already empty.
        stopRefreshTask();
    }

    /**
     * Schedule a pull for {@code view} on the next tick.
     */
    public void schedulePull(InvseeView view) {
        // Marked before scheduling, so the refresh task skips pushToGui until the pull has run.
        view.markPullPending();
        plugin.getServer().getScheduler().runTask(plugin, () -> {
            // The viewer may have closed (and persisted) before the tick ran; don't resurrect the view.
            if (views.get(view.viewerId()) != view) {
                return;
            }
            view.pullFromGui();
        });
    }

    private void startRefreshTask() {
        if (refreshTask != null) {
            return;
        }
        // The first run comes one interval after the start, then repeats every interval.
        refreshTask = plugin.getServer().getScheduler()
                .runTaskTimer(plugin, this::tick, REFRESH_TICKS, REFRESH_TICKS);
    }

    private void stopRefreshTask() {
        if (refreshTask == null) {
            return;
        }
        refreshTask.cancel();
        refreshTask = null;
    }

    private void tick() {
        // Iterates over a copy because close removes entries during the loop.
        for (UUID viewerId : new ArrayList<>(views.keySet())) {
            InvseeView view = views.get(viewerId);
            if (view == null) {
                continue;
            }
            Player viewer = view.viewer();
            if (viewer == null) {
                // Viewer disconnected while the menu was open.
                close(viewerId);
                continue;
            }
            // Read-only views stay open even when the target can no longer be edited.
            if (!view.isReadOnly() && !view.access().isEditable()) {
                // An editable view whose target can no longer be edited: close the viewer's menu.
                viewer.sendMessage(ChatColor.RED + view.access().targetName()
                        + " is no longer available to edit \u2014 closing the menu.");
                // Only the viewer's inventory is closed here; the view is not removed from the map
                // in this method.
                viewer.closeInventory();
                continue;
            }
            // Keep a live view current while it is open, except while an edit's write-back is queued:
            // pushToGui() would stamp the access's state over the GUI's not-yet-pulled clicks.
            if (view.access().isLive() && !view.isPullPending()) {
                view.pushToGui();
            }
        }
    }
}
