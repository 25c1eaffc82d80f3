// Stand-in for Minecraft 26.1's particle setting.
package net.minecraft.server.level;

public enum ParticleStatus { ALL, DECREASED, MINIMAL }
