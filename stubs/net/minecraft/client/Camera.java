// Stand-in for Minecraft 26.1's camera: the field of view, widened by the movement modifier that
// follows sprinting.
package net.minecraft.client;

import net.minecraft.util.Mth;

public class Camera {
    private final Minecraft minecraft;
    private float fovModifier = 1.0F, oldFovModifier = 1.0F;

    public Camera(Minecraft minecraft) { this.minecraft = minecraft; }

    public void tick() {
        oldFovModifier = fovModifier;
        float target = minecraft.player != null && minecraft.player.isSprinting() ? 1.15F : 1.0F;
        fovModifier += (target - fovModifier) * 0.5F;
    }

    public float getFov(float partialTick) { return calculateFov(partialTick); }

    private float calculateFov(float partialTick) {
        return minecraft.options.fov * Mth.lerp(partialTick, oldFovModifier, fovModifier);
    }
}
