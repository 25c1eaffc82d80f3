// Stand-in for Minecraft 26.1's frame timing: the part of a tick that has passed.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    DeltaTracker ONE = runsNormally -> 1.0F;
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
