/*
 * Hooks the client level's particle-level calculation so the particle filter feature can decide
 * the answer; while the feature is off the original calculation runs unchanged.
 */
package io.prince.client.mixin;

import io.prince.client.FeatureEffects;
import io.prince.client.Modules;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ParticleStatus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientLevel.class)
abstract class ClientParticlesMixin {
    /**
     * Every particle request is answered as if the particle option were set to minimal.
     */
    @Inject(method = "calculateParticleLevel", at = @At("HEAD"), cancellable = true)
    private void prince$reduceParticles(boolean alwaysShow, CallbackInfoReturnable<ParticleStatus> callback) {
        // Setting a return value at the head cancels the original method, so callers get MINIMAL
        // without the normal calculation.
        if (FeatureEffects.active(Modules.Feature.PARTICLE_FILTER)) callback.setReturnValue(ParticleStatus.MINIMAL);
    }
}
