// Stand-in for Minecraft 26.1's lightmap extraction: the lightmap is worked out again only when a
// game tick has asked for it; brightness follows the gamma option.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.LightmapRenderState;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public class LightmapRenderStateExtractor {
    public static final Vector3fc WHITE = new Vector3f(1.0F, 1.0F, 1.0F);
    private static final Vector3fc AMBIENT = new Vector3f(0.05F, 0.05F, 0.05F);
    private final Minecraft minecraft;
    private boolean needsUpdate;

    public LightmapRenderStateExtractor(Minecraft minecraft) { this.minecraft = minecraft; }

    public void tick() { needsUpdate = true; }

    public void extract(LightmapRenderState state, float partialTick) {
        state.needsUpdate = needsUpdate;
        if (!needsUpdate) return;
        needsUpdate = false;
        state.ambientColor = AMBIENT;
        state.brightness = (float) minecraft.options.gamma;
        // Always zero here; the game reads these from active effects.
        state.darknessEffectScale = 0.0F;
        state.bossOverlayWorldDarkening = 0.0F;
        state.nightVisionEffectIntensity = 0.0F;
        state.nightVisionColor = WHITE;
    }
}
