// Stand-in for Minecraft 26.1's window: 854x480 at GUI scale 2. There is no real window here.
package com.mojang.blaze3d.platform;

/**
 * Fixed 854x480 at scale 2 and handle 1 here, where Minecraft reads the real window.
 */
public class Window {
    public long handle() { return 1L; }
    public int getGuiScale() { return 2; }
    public int getGuiScaledWidth() { return 854 / getGuiScale(); }
    public int getGuiScaledHeight() { return 480 / getGuiScale(); }
}
