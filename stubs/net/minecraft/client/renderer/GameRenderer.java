// Stand-in for Minecraft 26.1's game renderer. It draws no world; each frame it works out what
// the world view would show and gives an account of it for the host's "world:" line.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera;
    private final LightmapRenderStateExtractor lightmap;
    private final LightmapRenderState lightmapState = new LightmapRenderState();
    private final ScreenEffectRenderer screenEffectRenderer = new ScreenEffectRenderer();

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; mainCamera = new Camera(minecraft); lightmap = new LightmapRenderStateExtractor(minecraft); }

    public void tick() { mainCamera.tick(); lightmap.tick(); }

    /**
     * Returns a text account of the view; the game's renderLevel draws the level and returns
     * nothing.
     */
    public String renderLevel(float partialTick) {
        LocalPlayer player = minecraft.player;
        ClientLevel level = minecraft.level;
        lightmap.extract(lightmapState, partialTick);
        CameraRenderState camera = new CameraRenderState();
        camera.hurtTime = Math.max(0, player.hurtTime - partialTick);
        camera.hurtDuration = player.hurtDuration;
        camera.walkDist = player.walkDist;
        camera.bob = player.bob;
        PoseStack pose = new PoseStack();
        bobHurt(camera, pose);
        // Always applied here; the game calls bobView only while the view bobbing option is on.
        bobView(camera, pose);
        Matrix4f view = pose.last().pose();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        screenEffectRenderer.submit(player, collector);
        return String.format(Locale.ROOT, "fov=%.1f tilt=%.1f bob=%.3f light=%.2f time=%d flash=%d weather-sounds=%d particles=%d fire=%s sprinting=%s sneaking=%s",
            mainCamera.getFov(partialTick), Math.toDegrees(Math.atan2(view.m01(), view.m00())), Math.hypot(view.m30(), view.m31()),
            lightmapState.brightness, level.clockManager().getTotalTicks(level.overworldClock()), level.getSkyFlashTime(), level.soundsPlayed(), level.particles(),
            collector.spriteY() == null ? "none" : String.format(Locale.ROOT, "%.2f", collector.spriteY()), player.isSprinting() ? "yes" : "no", player.isShiftKeyDown() ? "yes" : "no");
    }

    /** Being hurt rolls the view, most at the start of the hurt time. */
    private void bobHurt(CameraRenderState camera, PoseStack poseStack) {
        if (camera.hurtTime <= 0) return;
        float progress = camera.hurtTime / camera.hurtDuration;
        float roll = (float) Math.sin(progress * progress * progress * progress * Math.PI) * 14.0F;
        poseStack.mulPose(new Quaternionf().rotateZ((float) Math.toRadians(-roll)));
    }

    /** Walking sways the view with the distance walked. */
    private void bobView(CameraRenderState camera, PoseStack poseStack) {
        float phase = camera.walkDist * (float) Math.PI;
        poseStack.translate((float) Math.sin(phase) * camera.bob * 0.5F, -Math.abs((float) Math.cos(phase) * camera.bob), 0.0F);
        poseStack.mulPose(new Quaternionf().rotateZ((float) Math.toRadians(Math.sin(phase) * camera.bob * 3.0F)));
    }
}
