// Stand-in for Fabric API's identifiers of the game's own HUD layers.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
    /**
     * Only the crosshair id exists here; Fabric API names every vanilla layer.
     */
    public static final Identifier CROSSHAIR = Identifier.withDefaultNamespace("crosshair");

    private VanillaHudElements() {}
}
