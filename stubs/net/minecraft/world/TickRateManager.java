// Stand-in for Minecraft 26.1's tick rate: 20 ticks a second.
package net.minecraft.world;

public class TickRateManager {
    /**
     * Fixed at 20; the game's rate can be changed.
     */
    public float tickrate() { return 20.0F; }
}
