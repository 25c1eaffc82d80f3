/*
 * Hooks lightmap extraction twice. At the start of `extract`, it forces a lightmap update on every
 * frame while `FULLBRIGHT` is on, plus one more frame after it turns off, so normal lighting is
 * rebuilt. At the end, it overwrites the finished state with full light while the feature is on.
 * `prince$previousFullbright` carries the last frame's setting between calls.
 */
package io.prince.client.mixin;

import io.prince.client.FeatureEffects;
import io.prince.client.Modules;

import net.minecraft.client.renderer.LightmapRenderStateExtractor;
import net.minecraft.client.renderer.state.LightmapRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LightmapRenderStateExtractor.class)
abstract class LightmapMixin {
    /**
     * The extractor's own dirty flag; setting it makes `extract` recompute the lightmap this
     * frame.
     */
    @Shadow private boolean needsUpdate;
    @Unique private boolean prince$previousFullbright;

    @Inject(method = "extract", at = @At("HEAD"))
    private void prince$refreshTransition(LightmapRenderState state, float partialTick, CallbackInfo callback) {
        boolean enabled = FeatureEffects.active(Modules.Feature.FULLBRIGHT);
        // When the feature switches from on to off, `enabled` is false but `previous` is true, so
        // exactly one extra update restores normal light.
        if (enabled || prince$previousFullbright) needsUpdate = true;
        prince$previousFullbright = enabled;
    }

    @Inject(method = "extract", at = @At("TAIL"))
    private void prince$fullbright(LightmapRenderState state, float partialTick, CallbackInfo callback) {
        if (!FeatureEffects.active(Modules.Feature.FULLBRIGHT)) return;

        // Override the final lighting state directly: full white light, no darkness or boss darkening.
        state.ambientColor = LightmapRenderStateExtractor.WHITE;
        state.brightness = 1.0F;
        state.darknessEffectScale = 0.0F;
        state.bossOverlayWorldDarkening = 0.0F;
        state.nightVisionEffectIntensity = 1.0F;
        state.nightVisionColor = LightmapRenderStateExtractor.WHITE;
        // Also marks the overridden render state as changed, so the full-white values are applied.
        state.needsUpdate = true;
    }
}
