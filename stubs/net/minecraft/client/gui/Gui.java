// Stand-in for Minecraft 26.1's in-game HUD: its layers, drawn in order, with the game's own
// crosshair drawn as a plain "+".
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;

public class Gui {
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        if (!minecraft.options.hideGui) HudElementRegistry.extractAll(graphics, delta);
    }

    public void extractCrosshair(GuiGraphicsExtractor graphics) {
        graphics.text(minecraft.font, "+", (graphics.guiWidth() - minecraft.font.width("+")) / 2, (graphics.guiHeight() - 8) / 2, 0xFFFFFFFF, false);
    }
}
