// Stand-in for Minecraft 26.1's client clocks: the total ticks of each world clock, advanced each
// game tick.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.clock.WorldClock;

public class ClientClockManager {
    private final Map<ResourceKey<WorldClock>, Long> ticks = new HashMap<>();

    public long getTotalTicks(Holder<WorldClock> clock) { return ticks.getOrDefault(clock.unwrapKey().orElseThrow(), 0L); }
    public void setTotalTicks(Holder<WorldClock> clock, long total) { ticks.put(clock.unwrapKey().orElseThrow(), total); }
    public void tick() { ticks.replaceAll((key, total) -> total + 1); }
}
