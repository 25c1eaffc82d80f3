// Stand-in for Minecraft 26.1's level: its dimension, the light and biome at a position (the same
// everywhere here) and the blocks that were placed.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private final ResourceKey<Level> dimension = ResourceKey.create("dimension", Identifier.withDefaultNamespace("overworld"));
    private final TickRateManager tickRateManager = new TickRateManager();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private Holder<Biome> biome = biome("plains");
    private int blockLight, skyLight = 15;

    public abstract boolean isClientSide();
    public ResourceKey<Level> dimension() { return dimension; }
    public TickRateManager tickRateManager() { return tickRateManager; }
    /**
     * Ignores pos: one light value for the whole level, unlike the game, which reads light per
     * block.
     */
    public int getBrightness(LightLayer layer, BlockPos pos) { return layer == LightLayer.BLOCK ? blockLight : skyLight; }
    public void setLight(int block, int sky) { blockLight = block; skyLight = sky; }
    /**
     * Ignores pos too; the game looks up each position's biome.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }
    public void setBiome(String id) { biome = biome(id); }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, new BlockState(new Block(Identifier.withDefaultNamespace("air")))); }
    public void setBlock(BlockPos pos, Identifier block) { blocks.put(pos, new BlockState(new Block(block))); }

    private static Holder<Biome> biome(String id) { return new Holder.Reference<>(ResourceKey.create("worldgen/biome", Identifier.parse(id)), new Biome()); }
}
