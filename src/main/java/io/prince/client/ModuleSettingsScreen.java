/*
 * Settings panel for one module that returns to the screen it was opened from. init lays out a
 * centred panel with an enable toggle and Back button, plus controls chosen by feature: HUD
 * modules get scale, panel, move, colour and reset controls that write the feature's
 * Modules.State, while zoom, time changer and crosshair get sliders bound to named numbers.
 * hasSettings lists the features that get such extra controls. extractRenderState draws the panel,
 * text and a live crosshair preview beneath the widgets and the colour swatch strips over them.
 */
package io.prince.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ModuleSettingsScreen extends Screen {
    private final Screen parent;
    private final Modules.Feature feature;
    private final Modules modules = PrinceClient.MODULES;
    private int left;
    private int top;
    private int panelWidth;
    private int panelHeight;
    private int innerWidth;
    private PrinceUi.ActionButton enabled;
    private PrinceUi.ActionButton background;

    public ModuleSettingsScreen(Screen parent, Modules.Feature feature) {
        super(Component.literal(feature.title() + " settings"));
        this.parent = parent;
        this.feature = feature;
    }

    /**
     * These are the features for which init adds controls beyond the toggle and Back button.
     */
    public static boolean hasSettings(Modules.Feature feature) {
        return feature.isHud()
            || feature == Modules.Feature.ZOOM
            || feature == Modules.Feature.CROSSHAIR
            || feature == Modules.Feature.TIME_CHANGER;
    }

    @Override
    protected void init() {
        // The panel is at most 420 by 240 with a 12-pixel margin, and innerWidth leaves 14 pixels
        // of padding each side.
        panelWidth = Math.min(420, width - 24);
        panelHeight = Math.min(240, height - 24);
        left = (width - panelWidth) / 2;
        top = (height - panelHeight) / 2;
        innerWidth = panelWidth - 28;

        // The button is built once, so its label and selected state are refreshed after each
        // toggle.
        enabled = addRenderableWidget(PrinceUi.button(
            left + panelWidth - 96, top + 12, 82, 20, status(), () -> {
                modules.toggle(feature);
                enabled.label(status()).selected(modules.isEnabled(feature));
            }
        ).selected(modules.isEnabled(feature)));

        int x = left + 14;
        int y = top + 62;
        if (feature.isHud()) {
            // All HUD controls write through this one State object and save after each change.
            Modules.State state = modules.state(feature);
            // Same 0.5 to 3.0 range and 0.1 step as the HUD editor's scale limits.
            addRenderableWidget(new PrinceUi.NumberSlider(
                x, y, innerWidth, "HUD scale", 0.5, 3.0, 0.1, state.scale, value -> {
                    state.scale = value;
                    modules.save();
                }
            ));
            int half = (innerWidth - 8) / 2;
            background = addRenderableWidget(PrinceUi.button(
                x, y + 32, half, 22, backgroundLabel(), () -> {
                    state.background = !state.background;
                    modules.save();
                    background.label(backgroundLabel()).selected(state.background);
                }
            ).selected(state.background));
            addRenderableWidget(PrinceUi.button(
                x + half + 8, y + 32, innerWidth - half - 8, 22,
                "Move on HUD", () -> minecraft.setScreen(new HudEditorScreen(this, feature))
            ));

            // Column width keeps a 5-pixel gap between swatch buttons: innerWidth 392 gives (392 -
            // 25) / 6 = 61.
            int colorWidth = (innerWidth - 25) / 6;
            for (int i = 0; i < PrinceUi.COLORS.length; i++) {
                int color = PrinceUi.COLORS[i];
                addRenderableWidget(PrinceUi.button(
                    x + i * (colorWidth + 5), y + 76, colorWidth, 20,
                    PrinceUi.COLOR_NAMES[i], () -> {
                        state.color = color;
                        modules.save();
                        // Rebuilding reruns init, so every swatch's selected state reflects the
                        // new colour.
                        rebuildWidgets();
                    }
                ).tint(color).selected(state.color == color));
            }

            addRenderableWidget(PrinceUi.button(x, y + 104, 112, 20, "Reset appearance", () -> {
                modules.resetLayout(feature);
                // Widgets are rebuilt so every control rereads the reset state.
                rebuildWidgets();
            }));
        } else if (feature == Modules.Feature.ZOOM) {
            // Slider limits and defaults match the clamps FeatureEffects applies when reading
            // these keys.
            slider(x, y, "Zoom strength", "zoom.factor", 2, 12, 4);
        } else if (feature == Modules.Feature.TIME_CHANGER) {
            slider(x, y, "Hour (24-hour)", "time.hour", 0, 23, 12);
        } else if (feature == Modules.Feature.CROSSHAIR) {
            slider(x, y, "Arm length", "crosshair.size", 2, 16, 5);
            slider(x, y + 28, "Center gap", "crosshair.gap", 0, 10, 3);
            slider(x, y + 56, "Line thickness", "crosshair.thickness", 1, 4, 1);
            // The crosshair is drawn in the accent colour, which the profile screen changes.
            addRenderableWidget(PrinceUi.button(
                x, y + 90, 144, 20, "Change accent color",
                () -> minecraft.setScreen(new ProfileScreen(this))
            ));
        }

        addRenderableWidget(PrinceUi.button(
            left + panelWidth - 86, top + panelHeight - 30, 72, 20, "< Back", this::onClose
        ).primary(true));
    }

    /**
     * Whole-number slider whose value is written with setNumber on each change; fallback is used
     * when the key has no stored value.
     */
    private void slider(int x, int y, String label, String key, int min, int max, int fallback) {
        addRenderableWidget(new PrinceUi.NumberSlider(
            x, y, innerWidth, label, min, max, 1, modules.getNumber(key, fallback),
            value -> modules.setNumber(key, value)
        ));
    }

    private String status() { return modules.isEnabled(feature) ? "Enabled" : "Disabled"; }
    private String backgroundLabel() { return "Panel: " + (modules.state(feature).background ? "On" : "Off"); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        PrinceUi.frame(g, width, height);
        PrinceUi.panel(g, left, top, panelWidth, panelHeight);
        // A 2-pixel accent strip down the panel's left edge.
        g.fill(left + 1, top + 8, left + 3, top + panelHeight - 8, modules.accent());
        // The title is truncated to leave room for the toggle button at the right.
        PrinceUi.text(g, font, PrinceUi.truncate(font, feature.title(), panelWidth - 126), left + 14, top + 17, PrinceUi.TEXT);
        PrinceUi.text(g, font, PrinceUi.truncate(font, feature.description(), innerWidth), left + 14, top + 42, PrinceUi.MUTED);

        if (feature.isHud()) {
            PrinceUi.text(g, font, "TEXT COLOR", left + 14, top + 125, PrinceUi.MUTED);
        } else if (feature == Modules.Feature.ZOOM) {
            g.textWithWordWrap(font, Component.literal("Hold your Zoom key while playing. Rebind it in Minecraft's Controls menu."), left + 14, top + 100, innerWidth, PrinceUi.MUTED, false);
        } else if (feature == Modules.Feature.TIME_CHANGER) {
            g.textWithWordWrap(font, Component.literal("Changes the sky on your screen. World time and server gameplay continue normally."), left + 14, top + 100, innerWidth, PrinceUi.MUTED, false);
        } else if (feature == Modules.Feature.CROSSHAIR) {
            // Preview 50 pixels in from the panel's right edge using the same arm geometry as
            // FeatureEffects.drawCrosshair, without the dark border.
            int cx = left + panelWidth - 50;
            int cy = top + 163;
            int size = boundedNumber("crosshair.size", 5, 2, 16);
            int gap = boundedNumber("crosshair.gap", 3, 0, 10);
            int thickness = boundedNumber("crosshair.thickness", 1, 1, 4);
            int half = thickness / 2;
            g.fill(cx - gap - size, cy - half, cx - gap, cy - half + thickness, modules.accent());
            g.fill(cx + gap + 1, cy - half, cx + gap + size + 1, cy - half + thickness, modules.accent());
            g.fill(cx - half, cy - gap - size, cx - half + thickness, cy - gap, modules.accent());
            g.fill(cx - half, cy + gap + 1, cx - half + thickness, cy + gap + size + 1, modules.accent());
        }
        // Widgets draw after the text; the swatch strips follow so the buttons do not cover them.
        super.extractRenderState(g, mouseX, mouseY, delta);

        if (feature.isHud()) {
            int colorWidth = (innerWidth - 25) / 6;
            for (int i = 0; i < PrinceUi.COLORS.length; i++) {
                int x = left + 14 + i * (colorWidth + 5);
                // Strips at top + 155 fall inside the lower edge of the swatch buttons, which span
                // top + 138 to top + 158.
                g.fill(x + 3, top + 155, x + colorWidth - 3, top + 157, PrinceUi.COLORS[i]);
            }
        }
    }

    /**
     * Same clamp and rounding as the crosshair reads in FeatureEffects, so the preview matches the
     * in-game crosshair.
     */
    private int boundedNumber(String key, int fallback, int minimum, int maximum) {
        return (int) Math.round(Math.max(minimum, Math.min(maximum, modules.getNumber(key, fallback))));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
    }

    /**
     * Saves before returning to the parent screen.
     */
    @Override public void onClose() { modules.save(); minecraft.setScreen(parent); }
    @Override public boolean isPauseScreen() { return false; }
}
