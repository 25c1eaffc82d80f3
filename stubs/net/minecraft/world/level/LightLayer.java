// Stand-in for Minecraft 26.1's light layers.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
