/*
 * Applies the client-side effects of the zoom, time changer, toggle sprint, toggle sneak and
 * custom crosshair modules. initialize registers a zoom key (C by default), a start-of-tick hook
 * and a replacement for the game's crosshair HUD element. active gates every effect on a loaded
 * level and player plus the module being enabled in PrinceClient.MODULES. zooming, zoomFactor,
 * visualTime and toggleKey are public queries for other code. tick keeps the previous level,
 * profile and toggle states in static fields so it can release held toggle keys when a toggle
 * module turns off or the level or profile changes.
 */
package io.prince.client;

import com.mojang.blaze3d.platform.InputConstants;

import io.prince.client.mixin.ToggleKeyMappingAccess;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;

import org.lwjgl.glfw.GLFW;

public final class FeatureEffects {
    /**
     * Null until initialize runs; zooming checks for that.
     */
    private static KeyMapping zoomKey;
    /**
     * Values seen on the previous tick, compared against the current ones in tick.
     */
    private static ClientLevel previousLevel;
    private static String previousProfile;
    private static boolean sprintEnabled;
    private static boolean sneakEnabled;

    private FeatureEffects() {}

    public static void initialize() {
        zoomKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.princeclient.zoom",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_C,
            KeyMapping.Category.MISC
        ));
        ClientTickEvents.START_CLIENT_TICK.register(FeatureEffects::tick);
        // With the module active the configured crosshair takes the game's place; otherwise the
        // game's own crosshair draws.
        HudElementRegistry.replaceElement(VanillaHudElements.CROSSHAIR, vanilla -> (graphics, delta) -> {
            if (active(Modules.Feature.CROSSHAIR)) drawCrosshair(graphics);
            else vanilla.extractRenderState(graphics, delta);
        });
    }

    /**
     * The null checks run before the module lookup, so this is false in menus before a world is
     * loaded, whatever the module setting.
     */
    public static boolean active(Modules.Feature feature) {
        Minecraft client = Minecraft.getInstance();
        return client != null
            && client.level != null
            && client.player != null
            && PrinceClient.MODULES.isEnabled(feature);
    }

    /**
     * Requires that no screen is open, so zoom stops when a menu opens even while the key is still
     * held.
     */
    public static boolean zooming() {
        Minecraft client = Minecraft.getInstance();
        return active(Modules.Feature.ZOOM)
            && client.screen == null
            && zoomKey != null
            && zoomKey.isDown();
    }

    public static float zoomFactor() {
        return (float) number("zoom.factor", 4.0, 2.0, 12.0);
    }

    /**
     * Keeps the day count of actualTime and replaces only the time of day, with hour h placed at
     * (h - 6) mod 24 thousand ticks, so hour 6 maps to the day's tick 0. Example: actualTime
     * 50,500 and hour 12 give 2 * 24,000 + 6 * 1,000 = 54,000; hour 3 gives floorMod(-3, 24) = 21,
     * so 48,000 + 21,000 = 69,000. floorDiv and floorMod keep negative times on the right day.
     */
    public static long visualTime(long actualTime) {
        int hour = (int) Math.round(number("time.hour", 12.0, 0.0, 23.0));
        return Math.floorDiv(actualTime, 24_000L) * 24_000L + Math.floorMod(hour - 6, 24) * 1_000L;
    }

    /**
     * True only for the sprint or sneak key name while the matching module is active; && binds
     * tighter than ||.
     */
    public static boolean toggleKey(String name) {
        return "key.sprint".equals(name) && active(Modules.Feature.TOGGLE_SPRINT)
            || "key.sneak".equals(name) && active(Modules.Feature.TOGGLE_SNEAK);
    }

    private static void tick(Minecraft client) {
        boolean sprint = active(Modules.Feature.TOGGLE_SPRINT);
        boolean sneak = active(Modules.Feature.TOGGLE_SNEAK);
        String profile = PrinceClient.MODULES.activeProfile();
        // On the first tick previousProfile is null, so this is true, but nothing is reset because
        // both toggle flags start false.
        boolean contextChanged = previousLevel != client.level || !profile.equals(previousProfile);
        // Acts only if the toggle was on last tick, so the release happens once on the transition
        // and not on every later tick.
        if (sprintEnabled && (!sprint || contextChanged)) {
            resetKey(client.options.keySprint);
            if (client.player != null) {
                // The player's sprint flag is cleared along with the key.
                client.player.setSprinting(false);
            }
        }
        if (sneakEnabled && (!sneak || contextChanged)) {
            resetKey(client.options.keyShift);
        }
        // Stored after the resets so that the next tick compares against this tick's state.
        previousLevel = client.level;
        previousProfile = profile;
        sprintEnabled = sprint;
        sneakEnabled = sneak;
    }

    /**
     * Mappings that implement the mixin accessor are cleared through it with screen restore
     * switched off; any other mapping is just marked released.
     */
    private static void resetKey(KeyMapping mapping) {
        if (mapping instanceof ToggleKeyMappingAccess access) {
            access.prince$reset();
            access.prince$setScreenRestore(false);
        } else {
            mapping.setDown(false);
        }
    }

    /**
     * Draws four arms around the screen centre. With size 5, gap 3, thickness 1 and centre x 200,
     * the left arm spans 192 to 197 and the right arm spans 204 to 209, leaving 3 pixels each side
     * of the centre column; the +1 on the right and bottom arms accounts for that centre pixel.
     * half is thickness / 2, so thickness 1 gives rows y to y + 1.
     */
    public static void drawCrosshair(GuiGraphicsExtractor graphics) {
        int size = (int) Math.round(number("crosshair.size", 5.0, 2.0, 16.0));
        int gap = (int) Math.round(number("crosshair.gap", 3.0, 0.0, 10.0));
        int thickness = (int) Math.round(number("crosshair.thickness", 1.0, 1.0, 4.0));
        int x = graphics.guiWidth() / 2;
        int y = graphics.guiHeight() / 2;
        int half = thickness / 2;
        int color = PrinceClient.MODULES.accent();
        bar(graphics, x - gap - size, y - half, x - gap, y - half + thickness, color);
        bar(graphics, x + gap + 1, y - half, x + gap + size + 1, y - half + thickness, color);
        bar(graphics, x - half, y - gap - size, x - half + thickness, y - gap, color);
        bar(graphics, x - half, y + gap + 1, x - half + thickness, y + gap + size + 1, color);
    }

    /**
     * A one-pixel translucent black border is filled first, then the colour is filled over it.
     */
    private static void bar(GuiGraphicsExtractor graphics, int left, int top, int right, int bottom, int color) {
        graphics.fill(left - 1, top - 1, right + 1, bottom + 1, 0xB0000000);
        graphics.fill(left, top, right, bottom, color);
    }

    /**
     * Clamps the stored value, or fallback when getNumber supplies it, into [min, max].
     */
    private static double number(String key, double fallback, double min, double max) {
        return Math.max(min, Math.min(max, PrinceClient.MODULES.getNumber(key, fallback)));
    }
}
