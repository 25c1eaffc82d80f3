package io.prince.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import io.prince.client.FeatureEffects;
import io.prince.client.Modules;

import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ScreenEffectRenderer.class)
abstract class ScreenEffectMixin {
    /**
     * Runs right after the fire overlay pushes its pose, so the extra downward shift is popped
     * with it and never leaks into later drawing.
     */
    @Inject(method = "submitFire", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V", shift = At.Shift.AFTER))
    private static void prince$lowFire(PoseStack poseStack, SubmitNodeCollector collector, TextureAtlasSprite sprite, CallbackInfo callback) {
        // The shift must come after pushPose. At HEAD it would land on the outer pose and outlive
        // the matching pop. The -0.3 moves the overlay down in the pose's own units.
        if (FeatureEffects.active(Modules.Feature.LOW_FIRE)) poseStack.translate(0.0F, -0.3F, 0.0F);
    }
}
