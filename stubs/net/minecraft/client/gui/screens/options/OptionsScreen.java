// Stand-in for Minecraft 26.1's options screen: its title and a way back.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.PlainScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends PlainScreen {
    /**
     * The options and inGame arguments are ignored here.
     */
    public OptionsScreen(Screen lastScreen, Options options, boolean inGame) { super(Component.literal("Options"), lastScreen); }
}
