// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.neoforged.fml;

/** Stand-in for NeoForge: a loaded mod. */
public class ModContainer {
}
