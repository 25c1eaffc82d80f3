// Stand-in for Minecraft 26.1's keyboard handling: a screen gets the keys while it is open;
// otherwise Escape pauses and the keys reach the key mappings. Letting a key go always does.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;
    private final Set<Integer> held = new HashSet<>();

    public KeyboardHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public boolean isHeld(int key) { return held.contains(key); }

    public void keyPress(long window, int action, KeyEvent event) {
        InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(event.key());
        // Function keys reach only the key mappings here, while the real handler toggles the HUD
        // and debug screen.
        if (action == 0) { held.remove(event.key()); KeyMapping.set(key, false); return; }
        held.add(event.key());
        if (minecraft.screen != null) minecraft.screen.keyPressed(event);
        else if (event.key() == GLFW.GLFW_KEY_ESCAPE) { if (minecraft.level != null) minecraft.setScreen(new net.minecraft.client.gui.screens.PauseScreen(true)); }
        else { KeyMapping.set(key, true); KeyMapping.click(key); }
    }

    public void charTyped(long window, CharacterEvent event) { if (minecraft.screen != null) minecraft.screen.charTyped(event); }
}
