// Stand-in for Minecraft 26.1's mouse handling: a screen gets clicks, drags and the wheel at the
// mouse position; in game the buttons reach the key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos, ypos;
    private int activeButton = -1;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }

    public void onButton(long window, MouseButtonInfo button, int action) {
        if (window != minecraft.getWindow().handle()) return;
        boolean press = action == 1;
        if (minecraft.screen != null) {
            MouseButtonEvent event = new MouseButtonEvent(xpos, ypos, button);
            if (press) { activeButton = button.button(); minecraft.screen.mouseClicked(event, false); }
            else { activeButton = -1; minecraft.screen.mouseReleased(event); }
            return;
        }
        InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(button.button());
        KeyMapping.set(key, press);
        if (press) KeyMapping.click(key);
    }

    public void onMove(long window, double x, double y) {
        double dx = x - xpos, dy = y - ypos;
        xpos = x;
        ypos = y;
        if (minecraft.screen != null && activeButton != -1) minecraft.screen.mouseDragged(new MouseButtonEvent(x, y, new MouseButtonInfo(activeButton, 0)), dx, dy);
    }

    public void onScroll(long window, double horizontal, double vertical) {
        // Scrolling in game does nothing here, while the game changes the selected hotbar slot.
        if (minecraft.screen != null) minecraft.screen.mouseScrolled(xpos, ypos, horizontal, vertical);
    }
}
