// Stand-in for Minecraft 26.1's version constants.
package net.minecraft;

public final class SharedConstants {
    private static final WorldVersion VERSION = new WorldVersion("26.1");
    private SharedConstants() {}
    public static WorldVersion getCurrentVersion() { return VERSION; }
}
