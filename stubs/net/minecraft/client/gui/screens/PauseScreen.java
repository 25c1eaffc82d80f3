// Stand-in for Minecraft 26.1's pause screen: its title when the menu shows; Escape returns to the
// game.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * Shows no buttons, unlike the game's menu.
 */
public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) { super(Component.literal(showPauseMenu ? "Game Menu" : "Paused")); this.showPauseMenu = showPauseMenu; }

    public boolean showsPauseMenu() { return showPauseMenu; }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.centeredText(font, title.getString(), width / 2, showPauseMenu ? 40 : 10, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }
}
