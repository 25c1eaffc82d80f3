// Stand-in for Minecraft 26.1's biome; the level knows it by key.
package net.minecraft.world.level.biome;

public class Biome {}
