/*
 * Adjusts the camera field of view in `calculateFov`. When `STATIC_FOV` is active, the `Mth.lerp`
 * call inside that method is replaced by a constant 1.0 instead of blending the previous and
 * current values. While zooming, the final result is divided by the zoom factor.
 */
package io.prince.client.mixin;

import io.prince.client.FeatureEffects;
import io.prince.client.Modules;

import net.minecraft.client.Camera;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
abstract class CameraMixin {
    @Redirect(
            method = "calculateFov",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/util/Mth;lerp(FFF)F"
            )
    )
    private float prince$steadyMovementFov(float delta, float previous, float current) {
        // When the feature is off, the original `lerp` arguments are passed through unchanged.
        return FeatureEffects.active(Modules.Feature.STATIC_FOV) ? 1.0F : Mth.lerp(delta, previous, current);
    }

    @Inject(method = "calculateFov", at = @At("RETURN"), cancellable = true)
    private void prince$zoom(float partialTick, CallbackInfoReturnable<Float> callback) {
        // Runs on the computed FOV, so it stacks with the static-FOV change. For example, 70 with
        // a factor of 4 becomes 17.5.
        if (FeatureEffects.zooming()) callback.setReturnValue(callback.getReturnValueF() / FeatureEffects.zoomFactor());
    }
}
