// Stand-in part: the shape shared by the game's own menus that the mod opens. Each shows its
// title and a Back button that returns to the screen it came from.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class PlainScreen extends Screen {
    private final Screen lastScreen;

    protected PlainScreen(Component title, Screen lastScreen) { super(title); this.lastScreen = lastScreen; }

    @Override
    protected void init() { addRenderableWidget(Button.builder(Component.literal("Back"), button -> onClose()).bounds(width / 2 - 100, height - 28, 200, 20).build()); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.centeredText(font, title.getString(), width / 2, 15, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    @Override public void onClose() { minecraft.setScreen(lastScreen); }
}
