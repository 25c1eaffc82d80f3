/*
 * Replaces the total tick count that the client reports for the overworld clock with
 * `FeatureEffects.visualTime`, but only while `TIME_CHANGER` is active.
 */
package io.prince.client.mixin;

import io.prince.client.FeatureEffects;
import io.prince.client.Modules;

import net.minecraft.client.ClientClockManager;
import net.minecraft.core.Holder;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.clock.WorldClocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientClockManager.class)
abstract class ClientClockMixin {
    @Inject(method = "getTotalTicks", at = @At("RETURN"), cancellable = true)
    private void prince$localTime(Holder<WorldClock> clock, CallbackInfoReturnable<Long> callback) {
        // Other clocks keep their real tick counts.
        if (FeatureEffects.active(Modules.Feature.TIME_CHANGER) && clock.is(WorldClocks.OVERWORLD)) {
            // Hands the real tick count to `visualTime`, so the shown time is derived from it.
            callback.setReturnValue(FeatureEffects.visualTime(callback.getReturnValueJ()));
        }
    }
}
