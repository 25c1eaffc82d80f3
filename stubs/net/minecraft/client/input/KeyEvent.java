// Stand-in for Minecraft 26.1's key event: a GLFW key code and its modifier bits.
package net.minecraft.client.input;

import org.lwjgl.glfw.GLFW;

public record KeyEvent(int key, int scancode, int modifiers) {
    public boolean hasShiftDown() { return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0; }
    public boolean hasControlDown() { return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0; }
    /** Control, or Command on macOS; this is never macOS. */
    public boolean hasControlDownWithQuirk() { return hasControlDown(); }
}
