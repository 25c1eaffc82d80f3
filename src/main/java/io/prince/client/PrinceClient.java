/*
 * Sets up the client mod at startup: loads the shared settings, initialises the HUD and feature
 * effects, and registers a Right Shift key mapping. It adds a "Prince Home" button to the title
 * screen and the in-game pause menu. On each client tick it opens the home screen once, the first
 * time the title screen appears. Each press of the key closes the home screen if it is showing, or
 * opens it over the current screen.
 */
package io.prince.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import org.lwjgl.glfw.GLFW;

public final class PrinceClient implements ClientModInitializer {
	/**
	 * Single settings instance shared by the other client classes through this static field.
	 */
	public static final Modules MODULES = new Modules();
	/**
	 * Ensures the automatic home-screen opening happens only the first time the title screen is
	 * seen.
	 */
	private boolean openedHome;
	@Override public void onInitializeClient() {
		// Runs before the HUD and effects are initialised so they start from the saved settings
		// rather than defaults.
		MODULES.load();
		PrinceHud.initialize();
		FeatureEffects.initialize();
		KeyMapping menuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.princeclient.menu", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_RIGHT_SHIFT, KeyMapping.Category.MISC));
		ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> { if (screen instanceof TitleScreen || screen instanceof PauseScreen pause && pause.showsPauseMenu()) Screens.getWidgets(screen).add(PrinceUi.button(8, 8, 104, 20, "Prince Home", () -> client.setScreen(new PrinceHomeScreen(screen)))); });
		// The while loop drains every queued press, so two presses in one tick open and then close
		// the screen.
		ClientTickEvents.END_CLIENT_TICK.register(client -> { if (!openedHome && client.screen instanceof TitleScreen) { openedHome = true; client.setScreen(new PrinceHomeScreen(client.screen)); } while (menuKey.consumeClick()) { if (client.screen instanceof PrinceHomeScreen home) home.onClose(); else client.setScreen(new PrinceHomeScreen(client.screen)); } });
	}
}
