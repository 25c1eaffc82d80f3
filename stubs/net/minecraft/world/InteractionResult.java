// Stand-in for Minecraft 26.1's interaction results.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, FAIL, PASS }
