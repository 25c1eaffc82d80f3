/*
 * Shared look for the client's screens: palette constants, pixel-stepped rounded rectangles built
 * from plain fill calls, width-limited text, and two widgets. ActionButton picks its fill and
 * outline from its active, primary, hover, focus and selected state, and follows the modules'
 * accent colour unless a tint is set. NumberSlider maps the slider's 0..1 position onto a stepped
 * numeric range and reports each change to a callback. Both widgets render through roundedFill and
 * roundedOutline so that they match the panels.
 */
package io.prince.client;

import java.util.Locale;
import java.util.function.DoubleConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

final class PrinceUi {
    static final int BG = 0xF2090B0F;
    static final int PANEL = 0xED111419;
    static final int CARD = 0xDD0B0F14;
    static final int BORDER = 0xFF2C323B;
    static final int TEXT = 0xFFF0F2F5;
    static final int MUTED = 0xFFA0A6B1;
    /**
     * COLORS and COLOR_NAMES are parallel arrays: COLOR_NAMES[i] labels COLORS[i].
     */
    static final int[] COLORS = {0xFFF2F0EA, 0xFFFF874C, 0xFF79DAB9, 0xFF7EBCFF, 0xFFB69BFF, 0xFFFF91BB};
    static final String[] COLOR_NAMES = {"Pearl", "Amber", "Mint", "Sky", "Iris", "Rose"};

    private PrinceUi() {
    }

    static void frame(GuiGraphicsExtractor g, int width, int height) {
        g.fillGradient(0, 0, width, height, 0xDD07090D, 0xED0C0F14);
    }

    static void panel(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        roundedFill(g, x, y, w, h, PANEL);
        roundedOutline(g, x, y, w, h, BORDER);
    }

    static void roundedFill(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        if (w <= 0 || h <= 0) return;
        // The radius is at most 4 and at most half the shorter side, so opposite corners never
        // overlap; e.g. 20x16 gives 4 and 3x10 gives 1.
        int radius = Math.min(4, Math.min(w, h) / 2);
        // Fills the full-width middle band, and the loop then adds each top and bottom row
        // narrowed by its corner inset.
        g.fill(x, y + radius, x + w, y + h - radius, color);
        for (int row = 0; row < radius; row++) {
            int inset = cornerInset(radius, row);
            g.fill(x + inset, y + row, x + w - inset, y + row + 1, color);
            g.fill(x + inset, y + h - row - 1, x + w - inset, y + h - row, color);
        }
    }

    static void roundedOutline(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        if (w <= 0 || h <= 0) return;
        int radius = Math.min(4, Math.min(w, h) / 2);
        // The radius is 0 only when the width or height is 1, which is too small for stepped
        // corners.
        if (radius == 0) {
            g.outline(x, y, w, h, color);
            return;
        }
        for (int row = 0; row < radius; row++) {
            int inset = cornerInset(radius, row);
            // The top row spans between the corners, and lower rows run from this inset back to
            // the previous row's inset so the steps connect; with radius 4 the insets 3,1,1,0 give
            // strokes full, 2, 1, 1.
            int stroke = row == 0 ? w - inset * 2 : Math.max(1, cornerInset(radius, row - 1) - inset);
            g.fill(x + inset, y + row, x + inset + stroke, y + row + 1, color);
            g.fill(x + inset, y + h - row - 1, x + inset + stroke, y + h - row, color);
            // Row 0 already spans the full width, so the right-hand corner segments are added only
            // from row 1 onward.
            if (row > 0) {
                g.fill(x + w - inset - stroke, y + row, x + w - inset, y + row + 1, color);
                g.fill(x + w - inset - stroke, y + h - row - 1, x + w - inset, y + h - row, color);
            }
        }
        g.fill(x, y + radius, x + 1, y + h - radius, color);
        g.fill(x + w - 1, y + radius, x + w, y + h - radius, color);
    }

    private static int cornerInset(int radius, int row) {
        // Gives the inset profile per row: radius 4 gives 3,1,1,0; radius 2 gives 1,0; radius 1
        // gives 0.
        if (row == 0) return radius - 1;
        return row < radius - 1 ? 1 : 0;
    }

    static void text(GuiGraphicsExtractor g, Font font, String text, int x, int y, int color) {
        g.text(font, text, x, y, color, false);
    }

    static String truncate(Font font, String text, int maxWidth) {
        if (font.width(text) <= maxWidth) return text;
        // Reserves room for "..." and appends it; a maxWidth narrower than the ellipsis yields
        // just "...".
        return font.plainSubstrByWidth(text, Math.max(0, maxWidth - font.width("..."))) + "...";
    }

    static ActionButton button(int x, int y, int w, int h, String label, Runnable action) {
        return new ActionButton(x, y, w, h, label, action);
    }

    static final class ActionButton extends Button {
        private boolean primary;
        private boolean selected;
        /**
         * Null means the button follows the modules' current accent colour.
         */
        private Integer tint;

        ActionButton(int x, int y, int w, int h, String label, Runnable action) {
            super(x, y, w, h, Component.literal(label), button -> action.run(), DEFAULT_NARRATION);
        }

        ActionButton primary(boolean value) {
            this.primary = value;
            return this;
        }

        ActionButton selected(boolean value) {
            this.selected = value;
            return this;
        }

        ActionButton tint(int color) {
            this.tint = color;
            return this;
        }

        ActionButton label(String value) {
            setMessage(Component.literal(value));
            return this;
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
            Font font = Minecraft.getInstance().font;
            int accent = tint == null ? PrinceClient.MODULES.accent() : tint;
            boolean highlight = active && isHoveredOrFocused();
            // Priority runs inactive, then primary, then hovered or focused, then selected, so a
            // primary button keeps its accent fill while hovered.
            int fill = !active ? 0xB011141A
                    : primary ? accent
                    : highlight ? 0xED282E37
                    : selected ? 0xE71D232B
                    : CARD;
            roundedFill(g, getX(), getY(), width, height, fill);
            roundedOutline(g, getX(), getY(), width, height,
                    isFocused() ? TEXT : selected ? (accent & 0x00FFFFFF) | 0xA0000000
                    : highlight ? 0xFF626A76 : BORDER);
            if (selected && !primary) g.fill(getX() + 2, getY() + 5, getX() + 4, getBottom() - 5, accent);
            String text = truncate(font, getMessage().getString(), width - 10);
            int color = !active ? 0xFF6C737E : primary ? 0xFF10151B : TEXT;
            // The text is centred in the button, nudged down 1px.
            text(g, font, text, getX() + (width - font.width(text)) / 2,
                    getY() + (height - font.lineHeight) / 2 + 1, color);
        }
    }

    static final class NumberSlider extends AbstractSliderButton {
        private final String label;
        private final double min, max, step;
        private final DoubleConsumer change;

        NumberSlider(int x, int y, int w, String label, double min, double max, double step,
                     double initial, DoubleConsumer change) {
            // The starting value is normalised into 0..1 from initial within min..max and clamped.
            super(x, y, w, 24, Component.empty(), Math.max(0.0, Math.min(1.0, (initial - min) / (max - min))));
            this.label = label;
            this.min = min;
            this.max = max;
            this.step = step;
            this.change = change;
            updateMessage();
        }

        private double number() {
            // Maps the position onto the range, rounds to the nearest step and clamps; e.g. min 0,
            // max 10, step 0.5 at value 0.33 gives 3.3/0.5 = 6.6, which rounds to 7 and yields
            // 3.5.
            return Math.max(min, Math.min(max, Math.round((min + value * (max - min)) / step) * step));
        }

        @Override
        protected void updateMessage() {
            // Steps of 1 or more are shown as integers, finer steps with one decimal.
            String number = step >= 1.0 ? Integer.toString((int) number())
                    : String.format(Locale.ROOT, "%.1f", number());
            setMessage(Component.literal(label + ": " + number));
        }

        @Override
        protected void applyValue() {
            // The callback receives the stepped, clamped number, not the raw 0..1 position.
            change.accept(number());
        }

        @Override
        public void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
            Font font = Minecraft.getInstance().font;
            roundedFill(g, getX(), getY(), width, height, isHoveredOrFocused() ? 0xED232932 : CARD);
            roundedOutline(g, getX(), getY(), width, height,
                    isFocused() ? TEXT : isHovered() ? 0xFF626A76 : BORDER);
            // The track is 12px narrower than the widget, and the fill follows the raw position
            // rather than the stepped number.
            int progress = (int) ((width - 12) * value);
            g.fill(getX() + 6, getBottom() - 5, getRight() - 6, getBottom() - 3, 0xFF323944);
            g.fill(getX() + 6, getBottom() - 5, getX() + 6 + progress, getBottom() - 3,
                    PrinceClient.MODULES.accent());
            text(g, font, truncate(font, getMessage().getString(), width - 12), getX() + 6, getY() + 6, TEXT);
        }
    }
}
