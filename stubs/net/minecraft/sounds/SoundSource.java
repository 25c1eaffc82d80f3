// Stand-in for Minecraft 26.1's sound categories.
package net.minecraft.sounds;

public enum SoundSource { MASTER, MUSIC, WEATHER, BLOCKS, PLAYERS, AMBIENT }
