// Stand-in for Minecraft 26.1's block type, named through the language table.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Block {
    private final Identifier id;
    public Block(Identifier id) { this.id = id; }
    public Component getName() { return Component.translatable("block." + id.getNamespace() + "." + id.getPath()); }
}
