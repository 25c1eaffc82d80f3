/*
 * Puts a head-of-method guard on each of the game renderer's two camera effects, the damage tilt
 * and the walking sway, each tied to its own feature flag and checked on every call. The two
 * checks are independent, so either effect can be turned off alone, and with a flag off the
 * original method runs as before.
 */
package io.prince.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import io.prince.client.FeatureEffects;
import io.prince.client.Modules;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
abstract class GameRendererMixin {
    /**
     * The damage tilt is skipped entirely while NO_HURT_CAM is on.
     */
    @Inject(method = "bobHurt", at = @At("HEAD"), cancellable = true)
    private void prince$steadyDamageCamera(CameraRenderState camera, PoseStack poseStack, CallbackInfo callback) {
        // Cancelling before the method body runs leaves the pose stack untouched, so no tilt is
        // added for that frame.
        if (FeatureEffects.active(Modules.Feature.NO_HURT_CAM)) callback.cancel();
    }

    /**
     * The walking sway is skipped entirely while NO_BOBBING is on.
     */
    @Inject(method = "bobView", at = @At("HEAD"), cancellable = true)
    private void prince$steadyView(CameraRenderState camera, PoseStack poseStack, CallbackInfo callback) {
        if (FeatureEffects.active(Modules.Feature.NO_BOBBING)) callback.cancel();
    }
}
