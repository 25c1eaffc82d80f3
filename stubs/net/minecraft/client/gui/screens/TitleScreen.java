// Stand-in for Minecraft 26.1's title screen: the panorama, the game's name and its version.
package net.minecraft.client.gui.screens;

import net.minecraft.SharedConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() { super(Component.literal("Title screen")); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Draws the name as plain text, where the game draws its logo image.
        graphics.centeredText(font, "MINECRAFT", width / 2, 40, 0xFFFFFFFF);
        graphics.text(font, "Minecraft " + SharedConstants.getCurrentVersion().name() + (minecraft.isDemo() ? " Demo" : ""), 2, height - 10, 0xFFFFFFFF, true);
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    @Override public boolean shouldCloseOnEsc() { return false; }
    @Override public boolean isPauseScreen() { return false; }
}
