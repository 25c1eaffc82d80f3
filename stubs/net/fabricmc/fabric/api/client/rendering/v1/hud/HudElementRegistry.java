// Stand-in for Fabric API's HUD element registry: the game's layers first, then the added ones,
// drawn in order each frame by the game's Gui.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    /**
     * Only the crosshair layer is registered here; Fabric API registers every vanilla HUD layer.
     */
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    static { ELEMENTS.put(VanillaHudElements.CROSSHAIR, (graphics, delta) -> Minecraft.getInstance().gui.extractCrosshair(graphics)); }

    private HudElementRegistry() {}

    public static void addLast(Identifier id, HudElement element) {
        if (ELEMENTS.putIfAbsent(id, element) != null) throw new IllegalArgumentException("Duplicate HUD element: " + id);
    }

    public static void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) {
        HudElement old = ELEMENTS.get(id);
        if (old == null) throw new IllegalArgumentException("Unknown HUD element: " + id);
        ELEMENTS.put(id, replacer.apply(old));
    }

    /** Draws every layer in order; called by the game's Gui. */
    public static void extractAll(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        for (HudElement element : ELEMENTS.values()) element.extractRenderState(graphics, delta);
    }
}
