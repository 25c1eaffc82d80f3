// Stand-in for Minecraft 26.1's world clock type.
package net.minecraft.world.clock;

public class WorldClock {}
