// Stand-in for Minecraft 26.1's world clock keys.
package net.minecraft.world.clock;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class WorldClocks {
    public static final ResourceKey<WorldClock> OVERWORLD = ResourceKey.create("world_clock", Identifier.withDefaultNamespace("overworld"));
    private WorldClocks() {}
}
