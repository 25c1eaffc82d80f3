// Stand-in for Minecraft 26.1's Multiplayer Warning screen: its title and a way back.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.PlainScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SafetyScreen extends PlainScreen {
    public SafetyScreen(Screen lastScreen) { super(Component.literal("Multiplayer Warning"), lastScreen); }
}
