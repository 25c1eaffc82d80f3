// Stand-in for Minecraft 26.1's screen: its widgets, focus, mouse and key handling, and drawing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;
    private boolean dragging;

    protected Screen(Component title) { this.title = title; }

    /** Sizes the screen, builds its widgets and tells Fabric's listeners. */
    public final void init(int width, int height) {
        minecraft = Minecraft.getInstance();
        font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
        ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, this, width, height);
    }

    protected void init() {}

    protected void rebuildWidgets() { widgets.clear(); clearFocus(); init(); }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { widgets.add(widget); return widget; }
    protected void removeWidget(AbstractWidget widget) { widgets.remove(widget); }
    /** The live widget list, as Fabric's screen helpers hand it out. */
    public List<AbstractWidget> fabric_getButtons() { return widgets; }

    public AbstractWidget getFocused() { return focused; }
    public void setFocused(AbstractWidget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }
    public void clearFocus() { setFocused(null); }
    protected void setInitialFocus(AbstractWidget widget) { setFocused(widget); }

    /** Background, contents, then the tooltip of the widget under the mouse. */
    public void extractRenderStateWithTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        extractBackground(graphics, mouseX, mouseY, delta);
        extractRenderState(graphics, mouseX, mouseY, delta);
        for (AbstractWidget widget : widgets) {
            if (widget.getTooltip() == null || !widget.visible || !widget.isHovered()) continue;
            List<String> lines = font.split(widget.getTooltip().message().getString(), 170);
            int w = lines.stream().mapToInt(font::width).max().orElse(0), h = lines.size() * 10;
            int x = Math.min(mouseX + 12, width - w - 4), y = Math.max(4, Math.min(mouseY - 12, height - h - 4));
            graphics.fill(x - 3, y - 3, x + w + 3, y + h + 1, 0xF0100010);
            for (String line : lines) { graphics.text(font, line, x, y, 0xFFFFFFFF, true); y += 10; }
            break;
        }
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (AbstractWidget widget : List.copyOf(widgets)) widget.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        if (minecraft.level == null) extractPanorama(graphics, delta);
        extractBlurredBackground(graphics);
    }

    /** The title panorama, as a plain sky. */
    protected void extractPanorama(GuiGraphicsExtractor graphics, float delta) { graphics.fillGradient(0, 0, width, height, 0xFF5C87C8, 0xFF8FB2DC); }
    /** Blur is out of reach here, so the view behind is only darkened. */
    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) { graphics.fill(0, 0, width, height, 0x50000000); }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (!widget.mouseClicked(event, doubleClick)) continue;
            setFocused(widget);
            if (event.button() == 0) dragging = true;
            return true;
        }
        return false;
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() != 0 || !dragging) return false;
        dragging = false;
        return focused != null && focused.mouseReleased(event);
    }

    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        return focused != null && dragging && event.button() == 0 && focused.mouseDragged(event, dx, dy);
    }

    public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
        // Every widget under the mouse is offered the scroll until one takes it, where the game's
        // screen offers it only to the first child under the mouse.
        for (AbstractWidget widget : widgets) if (widget.isMouseOver(x, y) && widget.mouseScrolled(x, y, horizontal, vertical)) return true;
        return false;
    }

    /**
     * Tab and the arrow keys do not move focus here, unlike the game's screen, which moves between
     * widgets with them.
     */
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) { onClose(); return true; }
        return focused != null && focused.keyPressed(event);
    }

    public boolean charTyped(CharacterEvent event) { return focused != null && focused.charTyped(event); }

    public boolean shouldCloseOnEsc() { return true; }
    public void onClose() { minecraft.setScreen(null); }
    public void removed() {}
    public boolean isPauseScreen() { return true; }
}
