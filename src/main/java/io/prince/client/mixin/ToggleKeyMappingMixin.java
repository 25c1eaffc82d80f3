/*
 * In four toggle-key methods, wraps the supplier check that decides whether the key toggles. The
 * key counts as toggling if the vanilla setting says so, or if `FeatureEffects.toggleKey` accepts
 * the mapping's name.
 */
package io.prince.client.mixin;

import io.prince.client.FeatureEffects;

import java.util.function.BooleanSupplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.ToggleKeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ToggleKeyMapping.class)
abstract class ToggleKeyMappingMixin {
    @Redirect(
            method = {"shouldSetOnIngameFocus", "setDown", "release", "shouldRestoreStateOnScreenClosed"},
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/function/BooleanSupplier;getAsBoolean()Z"
            )
    )
    private boolean prince$toggleControl(BooleanSupplier vanillaToggle) {
        // The vanilla supplier is evaluated first and wins when true. The cast goes through
        // `Object` because the mixin class is not itself a `KeyMapping` at compile time.
        return vanillaToggle.getAsBoolean() || FeatureEffects.toggleKey(((KeyMapping) (Object) this).getName());
    }
}
