// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.neoforged.neoforge.server.permission.events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

/** Stand-in for NeoForge: gathers what the permission handler needs. */
public abstract class PermissionGatherEvent extends Event {

    /** Mods add their permission nodes. */
    public static class Nodes extends PermissionGatherEvent {

        private final List<PermissionNode<?>> nodes = new ArrayList<>();

        public void addNodes(PermissionNode<?>... added) {
            nodes.addAll(List.of(added));
        }

        public Collection<PermissionNode<?>> getNodes() {
            return nodes;
        }
    }
}
