// Stand-in for Minecraft 26.1's button base: a click, Enter or Space presses it.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public abstract void onPress();

    @Override public void onClick(MouseButtonEvent event, boolean doubleClick) { onPress(); }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Keypad Enter does not press the button here, unlike the game.
        if (!active || !visible || event.key() != GLFW.GLFW_KEY_ENTER && event.key() != GLFW.GLFW_KEY_SPACE) return false;
        onPress();
        return true;
    }
}
