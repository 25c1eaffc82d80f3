/*
 * Suppresses two weather effects on the client level while `WEATHER_CHANGER` is active. Both
 * injections run at the head of their methods and cancel them. The sky flash time is reported as
 * 0, and any sound in the weather category is dropped before it plays.
 */
package io.prince.client.mixin;

import io.prince.client.FeatureEffects;
import io.prince.client.Modules;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientLevel.class)
abstract class ClientWeatherMixin {
    @Inject(method = "getSkyFlashTime", at = @At("HEAD"), cancellable = true)
    private void prince$hideLightningFlash(CallbackInfoReturnable<Integer> callback) {
        if (FeatureEffects.active(Modules.Feature.WEATHER_CHANGER)) callback.setReturnValue(0);
    }

    /**
     * The descriptor picks the `playSound` overload that takes a position, event, source, volume,
     * pitch, delay flag and seed.
     */
    @Inject(method = "playSound(DDDLnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FFZJ)V",
            at = @At("HEAD"), cancellable = true)
    private void prince$muteWeather(double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
                                    float pitch, boolean delay, long seed, CallbackInfo callback) {
        // Sounds in any other category play normally, even while the feature is on.
        if (source == SoundSource.WEATHER && FeatureEffects.active(Modules.Feature.WEATHER_CHANGER)) callback.cancel();
    }
}
