// Stand-in for Minecraft 26.1's first-person screen effects: the fire overlay while burning.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class ScreenEffectRenderer {
    private static final TextureAtlasSprite FIRE = new TextureAtlasSprite("fire_1");

    public void submit(LocalPlayer player, SubmitNodeCollector collector) {
        // Only the fire overlay here; the game also draws in-wall and underwater overlays.
        if (player.isOnFire()) submitFire(new PoseStack(), collector, FIRE);
    }

    private static void submitFire(PoseStack poseStack, SubmitNodeCollector collector, TextureAtlasSprite sprite) {
        poseStack.pushPose();
        poseStack.translate(0.0F, -0.3F, 0.0F);
        collector.submitSprite(poseStack, sprite);
        poseStack.popPose();
    }
}
