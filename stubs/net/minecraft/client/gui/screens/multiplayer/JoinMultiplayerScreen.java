// Stand-in for Minecraft 26.1's Play Multiplayer screen: its title and a way back.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.PlainScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends PlainScreen {
    public JoinMultiplayerScreen(Screen lastScreen) { super(Component.literal("Play Multiplayer"), lastScreen); }
}
