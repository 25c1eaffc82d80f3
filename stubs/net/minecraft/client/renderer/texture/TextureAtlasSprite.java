// Stand-in for Minecraft 26.1's texture sprite.
package net.minecraft.client.renderer.texture;

public record TextureAtlasSprite(String name) {}
