// Stand-in for Minecraft 26.1's render submission queue: keeps the height at which the last
// sprite was submitted.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class SubmitNodeCollector {
    private Float spriteY;

    public void submitSprite(PoseStack poseStack, TextureAtlasSprite sprite) { spriteY = poseStack.last().pose().m31(); }
    public Float spriteY() { return spriteY; }
}
