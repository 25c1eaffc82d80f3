/*
 * Forwards every mouse button event to `PrinceHud` before `MouseHandler` processes it, without
 * cancelling the event.
 */
package io.prince.client.mixin;

import io.prince.client.PrinceHud;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.input.MouseButtonInfo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class HudMouseMixin {
    @Inject(method = "onButton", at = @At("HEAD"))
    private void prince$recordMousePress(long window, MouseButtonInfo button, int action, CallbackInfo ci) {
        // Passes the raw button number from `MouseButtonInfo`, along with the window and action.
        PrinceHud.onMouseButton(window, button.button(), action);
    }
}
