// Stand-in for Minecraft 26.1's Select World screen: its title and a way back.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.PlainScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SelectWorldScreen extends PlainScreen {
    public SelectWorldScreen(Screen lastScreen) { super(Component.literal("Select World"), lastScreen); }
}
