/*
 * Exposes `ToggleKeyMapping`'s `reset` method and its `releasedByScreenWhenDown` field, for use by
 * casting a toggle mapping to this interface.
 */
package io.prince.client.mixin;

import net.minecraft.client.ToggleKeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ToggleKeyMapping.class)
public interface ToggleKeyMappingAccess {
    @Invoker("reset") void prince$reset();

    @Accessor("releasedByScreenWhenDown") void prince$setScreenRestore(boolean value);
}
