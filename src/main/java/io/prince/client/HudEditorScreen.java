/*
 * Full-screen editor where the user moves, scales and toggles the background panel of each enabled
 * HUD module. Every frame extractRenderState asks PrinceHud.renderEditor to draw the HUDs and
 * keeps the returned boxes in bounds, which the mouse, scroll and key handlers hit-test, so input
 * always acts on the previous frame's layout. Positions are stored in the module's Modules.State
 * as fractions of the screen size, and scale is kept between 0.5 and 3.0 in steps of 0.1. Changes
 * are saved on drag release, on each key step, scale change or panel toggle, and on close or
 * removal.
 */
package io.prince.client;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class HudEditorScreen extends Screen {
    private final Screen parent;
    private final Modules modules = PrinceClient.MODULES;
    /**
     * Empty until the first frame is rendered, so selectedBounds returns null before then.
     */
    private List<PrinceHud.Bounds> bounds = List.of();
    /**
     * Null when no HUD module is enabled.
     */
    private Modules.Feature selected;
    private boolean moving;
    /**
     * Offset from the box's top-left corner to the cursor when the drag started, so the box does
     * not jump to the cursor.
     */
    private double offsetX;
    private double offsetY;
    /**
     * These stay null until init runs; updateControls checks selection for that.
     */
    private PrinceUi.ActionButton selection;
    private PrinceUi.ActionButton reset;
    private PrinceUi.ActionButton smaller;
    private PrinceUi.ActionButton larger;
    private int barX;
    private int barY;
    private int barWidth;

    public HudEditorScreen(Screen parent) {
        this(parent, null);
    }

    /**
     * The selected feature is preselected, and init drops it if it is not enabled.
     */
    public HudEditorScreen(Screen parent, Modules.Feature selected) {
        super(Component.literal("Prince HUD editor"));
        this.parent = parent;
        this.selected = selected;
    }

    @Override
    protected void init() {
        // init also runs again on resize; a disabled selection is dropped and the first enabled
        // HUD in Feature order is chosen instead.
        if (selected != null && !modules.isEnabled(selected)) {
            selected = null;
        }
        if (selected == null) {
            selected = enabled().stream().findFirst().orElse(null);
        }
        // The toolbar is at most 620 wide with an 8-pixel margin each side, and sits 54 pixels
        // from the bottom to hold its 50-pixel panel.
        barWidth = Math.min(620, width - 16);
        barX = (width - barWidth) / 2;
        barY = height - 54;

        // Leaves 214 pixels for Reset, -, +, Back and their gaps: the + button ends selectorWidth
        // + 128 from barX, 6 pixels before Back. A 620 bar gives a 200 selector.
        int selectorWidth = Math.min(200, barWidth - 214);
        selection = addRenderableWidget(PrinceUi.button(
            barX + 8, barY + 24, selectorWidth, 20, selectionLabel(), this::selectNext
        ));
        selection.setTooltip(Tooltip.create(Component.literal("Select next enabled HUD. Arrow keys move selection; B toggles its panel.")));

        int x = barX + selectorWidth + 14;
        reset = addRenderableWidget(PrinceUi.button(x, barY + 24, 58, 20, "Reset", () -> {
            if (selected != null) {
                modules.resetLayout(selected);
                updateControls();
            }
        }));
        smaller = addRenderableWidget(PrinceUi.button(x + 64, barY + 24, 22, 20, "-", () -> scale(-0.1)));
        smaller.setTooltip(Tooltip.create(Component.literal("Reduce HUD scale")));
        larger = addRenderableWidget(PrinceUi.button(x + 92, barY + 24, 22, 20, "+", () -> scale(0.1)));
        larger.setTooltip(Tooltip.create(Component.literal("Increase HUD scale")));
        addRenderableWidget(PrinceUi.button(
            barX + barWidth - 80, barY + 24, 72, 20, "< Back", this::onClose
        ).primary(true));
        updateControls();
    }

    /**
     * Recomputed on every call, so it follows modules toggled elsewhere; order is the Feature enum
     * order.
     */
    private List<Modules.Feature> enabled() {
        return Arrays.stream(Modules.Feature.values())
            .filter(Modules.Feature::isHud)
            .filter(modules::isEnabled)
            .toList();
    }

    /**
     * Locale.ROOT keeps the decimal separator a dot, so 1.5 shows as "1.5x".
     */
    private String selectionLabel() {
        return selected == null
            ? "No HUD selected"
            : selected.title() + "  " + String.format(Locale.ROOT, "%.1fx", modules.state(selected).scale);
    }

    /**
     * Also called every frame, so labels and active states track changes made by any handler. The
     * - and + buttons disable at the same 0.5 and 3.0 limits that scale clamps to.
     */
    private void updateControls() {
        boolean active = selected != null;
        if (selection == null) {
            return;
        }
        selection.label(selectionLabel());
        selection.active = !enabled().isEmpty();
        reset.active = active;
        smaller.active = active && modules.state(selected).scale > 0.5;
        larger.active = active && modules.state(selected).scale < 3.0;
    }

    /**
     * indexOf is -1 when selected is null or no longer enabled, so +1 starts at the first entry;
     * with three entries, index 2 wraps to (2 + 1) % 3 = 0.
     */
    private void selectNext() {
        List<Modules.Feature> available = enabled();
        if (!available.isEmpty()) {
            selected = available.get((available.indexOf(selected) + 1) % available.size());
        }
        updateControls();
    }

    /**
     * Looks up the previous frame's box for the selection; null before the first frame or when
     * that HUD was not drawn.
     */
    private PrinceHud.Bounds selectedBounds() {
        return bounds.stream().filter(b -> b.feature() == selected).findFirst().orElse(null);
    }

    /**
     * Clamps the top-left corner so the box stays on screen, then stores it as a fraction: with
     * width 400, a 100-wide box dragged to x 350 is held at 300 and stored as 0.75. The inner
     * Math.max(0, ...) keeps a box wider than the screen at 0, and Math.max(1, ...) avoids
     * dividing by zero.
     */
    private void moveTo(double x, double y, double boxWidth, double boxHeight) {
        if (selected == null) {
            return;
        }
        Modules.State state = modules.state(selected);
        state.x = Math.max(0, Math.min(Math.max(0, width - boxWidth), x)) / Math.max(1, width);
        state.y = Math.max(0, Math.min(Math.max(0, height - boxHeight), y)) / Math.max(1, height);
    }

    private void scale(double delta) {
        if (selected == null) {
            return;
        }
        Modules.State state = modules.state(selected);
        double previous = state.scale;
        // Rounding to the nearest tenth stops floating-point drift from repeated steps, then the
        // result is clamped to 0.5 to 3.0.
        state.scale = Math.max(0.5, Math.min(3.0, Math.round((previous + delta) * 10.0) / 10.0));
        PrinceHud.Bounds box = selectedBounds();
        if (box != null) {
            // The cached box still has the old scale's size, so its size is multiplied by the
            // new-to-old ratio (a 100-wide box going from 1.0 to 1.1 becomes 110) before
            // re-clamping, keeping a grown HUD on screen.
            moveTo(box.x(), box.y(), box.width() * state.scale / previous, box.height() * state.scale / previous);
        }
        modules.save();
        updateControls();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Toolbar widgets get the click first, so clicks on them never reach HUD boxes beneath.
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        // The list is checked from the end, so where boxes overlap the later box in the list wins.
        for (int i = bounds.size() - 1; i >= 0; i--) {
            PrinceHud.Bounds box = bounds.get(i);
            if (event.x() >= box.x() && event.x() < box.x() + box.width()
                && event.y() >= box.y() && event.y() < box.y() + box.height()) {
                // Any button over a box selects it, even one with no further action.
                selected = box.feature();
                // The right button toggles the panel; the left button starts a drag.
                if (event.button() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
                    Modules.State state = modules.state(selected);
                    state.background = !state.background;
                    modules.save();
                } else if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                    moving = true;
                    offsetX = event.x() - box.x();
                    offsetY = event.y() - box.y();
                    clearFocus();
                }
                updateControls();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        // While dragging, the box follows the cursor minus the grab offset; saving waits until
        // release.
        if (moving && event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            PrinceHud.Bounds box = selectedBounds();
            if (box != null) {
                moveTo(event.x() - offsetX, event.y() - offsetY, box.width(), box.height());
            }
            return true;
        }
        return super.mouseDragged(event, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // A release ends the drag and saves once, whichever button was released.
        if (moving) {
            moving = false;
            modules.save();
            return true;
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
        // Scrolling over a box selects it and scales it, up growing and down shrinking; horizontal
        // scroll alone falls through.
        if (vertical != 0) {
            for (int i = bounds.size() - 1; i >= 0; i--) {
                PrinceHud.Bounds box = bounds.get(i);
                if (x >= box.x() && x < box.x() + box.width()
                    && y >= box.y() && y < box.y() + box.height()) {
                    selected = box.feature();
                    scale(vertical > 0 ? 0.1 : -0.1);
                    return true;
                }
            }
        }
        return super.mouseScrolled(x, y, horizontal, vertical);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Keys act only when the selection has a box from the last frame, because moves start from
        // that box's pixel position. Shift makes each arrow step 10 pixels instead of 1.
        PrinceHud.Bounds box = selectedBounds();
        if (box != null) {
            int step = event.hasShiftDown() ? 10 : 1;
            int dx = switch (event.key()) {
                case GLFW.GLFW_KEY_LEFT -> -step;
                case GLFW.GLFW_KEY_RIGHT -> step;
                default -> 0;
            };
            int dy = switch (event.key()) {
                case GLFW.GLFW_KEY_UP -> -step;
                case GLFW.GLFW_KEY_DOWN -> step;
                default -> 0;
            };
            if (dx != 0 || dy != 0) {
                moveTo(box.x() + dx, box.y() + dy, box.width(), box.height());
                modules.save();
                return true;
            }
            if (event.key() == GLFW.GLFW_KEY_B) {
                Modules.State state = modules.state(selected);
                state.background = !state.background;
                modules.save();
                return true;
            }
            if (event.key() == GLFW.GLFW_KEY_MINUS) {
                scale(-0.1);
                return true;
            }
            if (event.key() == GLFW.GLFW_KEY_EQUAL) {
                scale(0.1);
                return true;
            }
        }
        // Any other key, and every key when nothing is selected, goes to the default screen
        // handling.
        return super.keyPressed(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // Draws a translucent dark overlay, then a 20-pixel grid of faint lines to help alignment.
        g.fill(0, 0, width, height, 0x78080B10);
        for (int x = 0; x < width; x += 20) {
            g.fill(x, 0, x + 1, height, 0x184E5868);
        }
        for (int y = 0; y < height; y += 20) {
            g.fill(0, y, width, y + 1, 0x184E5868);
        }

        // renderEditor both draws the HUDs and returns their boxes, which the input handlers then
        // use.
        bounds = PrinceHud.renderEditor(g);
        for (PrinceHud.Bounds box : bounds) {
            // Outlines sit one pixel outside each box, in the accent colour for the selected one.
            g.outline(box.x() - 1, box.y() - 1, box.width() + 2, box.height() + 2,
                box.feature() == selected ? modules.accent() : 0xAA6E829E);
        }
        if (bounds.isEmpty()) {
            g.centeredText(font, "Your HUD starts here", width / 2, height / 2 - 25, PrinceUi.TEXT);
            g.centeredText(font, "Enable HUD modules in the module library,", width / 2, height / 2 - 7, PrinceUi.MUTED);
            g.centeredText(font, "then return to arrange them.", width / 2, height / 2 + 7, PrinceUi.MUTED);
        }

        PrinceUi.panel(g, barX, barY, barWidth, 50);
        String help = "Drag / arrows: move  |  Scroll: scale  |  Right-click / B: panel";
        // Falls back to shorter help text when the full line does not fit; truncate covers still
        // narrower bars.
        if (font.width(help) > barWidth - 16) {
            help = "Drag: move  |  Scroll: scale  |  Right-click: panel";
        }
        PrinceUi.text(g, font, PrinceUi.truncate(font, help, barWidth - 16), barX + 8, barY + 9, PrinceUi.MUTED);
        // Refreshed before the widgets draw so their labels show this frame's state.
        updateControls();
        super.extractRenderState(g, mouseX, mouseY, delta);
    }

    /**
     * Left empty; the overlay in extractRenderState is the only backdrop.
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
    }

    /**
     * State is saved both on close and on removal, so leaving the screen by any path persists the
     * layout.
     */
    @Override public void onClose() { modules.save(); minecraft.setScreen(parent); }
    @Override public void removed() { modules.save(); super.removed(); }
    @Override public boolean isPauseScreen() { return false; }
}
