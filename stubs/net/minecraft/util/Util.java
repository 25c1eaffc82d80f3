// Stand-in for Minecraft 26.1's platform helpers. There is no desktop here, so opening a path
// prints it.
package net.minecraft.util;

import java.nio.file.Path;

public final class Util {
    private Util() {}
    /**
     * Always LINUX here; the game detects the OS.
     */
    public static OS getPlatform() { return OS.LINUX; }

    public enum OS {
        LINUX;
        public void openPath(Path path) { System.out.println("open: " + path.toAbsolutePath()); }
    }
}
