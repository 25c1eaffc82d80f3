// Stand-in for Minecraft 26.1's lightmap render state.
package net.minecraft.client.renderer.state;

import org.joml.Vector3fc;

public class LightmapRenderState {
    public Vector3fc ambientColor, nightVisionColor;
    public float brightness, darknessEffectScale, bossOverlayWorldDarkening, nightVisionEffectIntensity;
    public boolean needsUpdate;
}
