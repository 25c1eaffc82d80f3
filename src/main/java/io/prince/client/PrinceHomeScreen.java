package io.prince.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.SafetyScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

/**
 * This is the client's home menu. It shows a title-screen layout when no world is loaded and an
 * in-game layout otherwise. Layout values are recomputed in init on every resize.
 */
public final class PrinceHomeScreen extends Screen {
    private final Screen parent;
    private final String version;
    private String status = "";
    private int buttonWidth;
    private int buttonHeight;
    private int stackY;
    private int logoY;
    private int edge;
    private int toolbarSize;
    private int accountWidth;
    private int accountX;
    private int statusY;

    private enum Icon {
        NONE,
        PERSON,
        PEOPLE,
        PROFILES,
        CAMERA,
        MODULES,
        HUD,
        SETTINGS,
        BACK,
        PLAY
    }

    public PrinceHomeScreen(Screen parent) {
        super(Component.literal("Prince Client home"));
        this.parent = parent;
        // If the mod container is not found, the version is an empty string, and the build label
        // shows nothing after "Prince".
        this.version = FabricLoader.getInstance().getModContainer("princeclient").map(container -> container.getMetadata().getVersion().getFriendlyString()).orElse("");
    }

    @Override
    protected void init() {
        buttonWidth = Math.max(150, Math.min(200, width / 5));
        buttonHeight = Math.max(20, Math.min(28, height / 18));
        int gap = Math.max(4, Math.min(9, height / 60));
        int stack = buttonHeight * 5 + gap * 4;
        // The stack starts at 38.5% of the height but is pushed up when needed so it ends at least
        // 52 px above the bottom edge, which leaves room for the quit button. For example, at
        // height 480 each row is 26 px with an 8 px gap, so the stack is 162 px. The first bound
        // gives 184 and the second gives 266, so the stack starts at 184.
        stackY = Math.min((int)(height * 0.385D), height - stack - 52);
        statusY = stackY + stack + 3;
        // On short screens the logo sits closer to the button stack.
        logoY = stackY - (height < 300 ? 29 : 38);
        int centerX = (width - buttonWidth) / 2;
        edge = clamp(width / 40, 12, 26);
        toolbarSize = clamp(height / 17, 22, 28);

        MenuButton back = new MenuButton(edge, edge, 64, toolbarSize, "Back", Icon.BACK, false, this::onClose);
        addRenderableWidget(back);
        // The toolbar holds four square tools with three 5 px gaps between them. The x offsets
        // below must stay in step with this total.
        int toolWidth = toolbarSize * 4 + 15;
        int toolX = width - edge - toolWidth;
        tool(toolX, Icon.MODULES, "Prince modules", () -> minecraft.setScreen(new PrinceScreen(this)));
        tool(toolX + toolbarSize + 5, Icon.HUD, "Edit HUD", () -> minecraft.setScreen(new HudEditorScreen(this)));
        tool(toolX + toolbarSize * 2 + 10, Icon.SETTINGS, "Minecraft settings", this::settings);
        tool(toolX + toolbarSize * 3 + 15, Icon.PROFILES, "Profiles and accent colors", () -> minecraft.setScreen(new ProfileScreen(this)));

        accountWidth = clamp(font.width(minecraft.getUser().getName()) + 30, 64, 112);
        // The account pill sits left of the toolbar. It must also leave room for the 64 px back
        // button and its margins, so its width is capped by the space left over. It never shrinks
        // below 30 px.
        int availableAccountWidth = Math.max(30, toolX - edge - 78);
        accountWidth = Math.min(accountWidth, availableAccountWidth);
        accountX = toolX - accountWidth - 7;

        int index = 0;
        if (minecraft.level == null) {
            Button singleplayer = row(centerX, index++, gap, "Singleplayer", Icon.PERSON, false, () -> minecraft.setScreen(new SelectWorldScreen(this)));
            // Singleplayer is disabled in demo mode. Its tooltip explains how to reach the demo
            // world instead.
            singleplayer.active = !minecraft.isDemo();
            if (!singleplayer.active) singleplayer.setTooltip(Tooltip.create(Component.literal("Return to Minecraft's title screen to play the demo world.")));
            // The multiplayer safety screen is shown first unless the player has chosen to skip
            // the warning.
            Button multiplayer = row(centerX, index++, gap, "Multiplayer", Icon.PEOPLE, false, () -> minecraft.setScreen(minecraft.options.skipMultiplayerWarning ? new JoinMultiplayerScreen(this) : new SafetyScreen(this)));
            multiplayer.active = minecraft.allowsMultiplayer();
            if (!multiplayer.active) multiplayer.setTooltip(Tooltip.create(Component.literal("Multiplayer is unavailable for this Minecraft account.")));
            row(centerX, index++, gap, "Profiles", Icon.PROFILES, false, () -> minecraft.setScreen(new ProfileScreen(this)));
            row(centerX, index++, gap, "Screenshots", Icon.CAMERA, false, this::openScreenshots);
            row(centerX, index, gap, "PRINCE MODULES", Icon.MODULES, true, () -> minecraft.setScreen(new PrinceScreen(this)));
        } else {
            // Module settings are saved before returning to the game. Setting the screen to null
            // does not go through onClose, so the save there would not run.
            row(centerX, index++, gap, "Resume game", Icon.PLAY, false, () -> { PrinceClient.MODULES.save(); minecraft.setScreen(null); });
            row(centerX, index++, gap, "Prince modules", Icon.MODULES, true, () -> minecraft.setScreen(new PrinceScreen(this)));
            row(centerX, index++, gap, "Edit HUD", Icon.HUD, false, () -> minecraft.setScreen(new HudEditorScreen(this)));
            row(centerX, index++, gap, "Profiles", Icon.PROFILES, false, () -> minecraft.setScreen(new ProfileScreen(this)));
            row(centerX, index, gap, "Settings", Icon.SETTINGS, false, this::settings);
        }

        int bottomButtonHeight = height < 300 ? 40 : 60;
        int quitButtonWidth = buttonWidth - 28;
        // The button is 28 px narrower than a row and stays centred: (width - (buttonWidth - 28))
        // / 2. It uses the red "quiet" style only on the title-screen variant, where clicking it
        // stops the game. Inside a world it only closes this screen.
        MenuButton quit = new MenuButton((width - buttonWidth + 28) / 2, height - bottomButtonHeight, quitButtonWidth, buttonHeight, minecraft.level == null ? "QUIT GAME" : "BACK", Icon.NONE, false, () -> { if (minecraft.level == null) minecraft.stop(); else onClose(); }).quietExit(minecraft.level == null);
        addRenderableWidget(quit);
    }

    /**
     * This places a button in the central stack. The index is its row, counted from stackY.
     */
    private MenuButton row(int x, int index, int gap, String label, Icon icon, boolean primary, Runnable action) {
        return addRenderableWidget(new MenuButton(x, stackY + index * (buttonHeight + gap), buttonWidth, buttonHeight, label, icon, primary, action));
    }

    /**
     * Tool buttons are square icons along the top edge. The text is used for both the tooltip and
     * the button's message.
     */
    private void tool(int x, Icon icon, String tooltip, Runnable action) {
        MenuButton button = new MenuButton(x, edge, toolbarSize, toolbarSize, tooltip, icon, false, action);
        button.iconOnly = true;
        button.setTooltip(Tooltip.create(Component.literal(tooltip)));
        addRenderableWidget(button);
    }

    private void settings() {
        minecraft.setScreen(new OptionsScreen(this, minecraft.options, minecraft.level != null));
    }

    private void openScreenshots() {
        Path folder = minecraft.gameDirectory.toPath().resolve("screenshots");
        try {
            Files.createDirectories(folder);
            Util.getPlatform().openPath(folder);
            status = "Screenshots folder: " + folder.toAbsolutePath();
        } catch (IOException | RuntimeException exception) {
            status = "Unable to open the screenshots folder.";
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
        // The panorama is drawn only on the title variant. Inside a world, the blurred game view
        // serves as the backdrop.
        if (minecraft.level == null) extractPanorama(graphics, tickDelta);
        extractBlurredBackground(graphics);
        graphics.fill(0, 0, width, height, 0xA9080A0D);
        graphics.fillGradient(0, 0, width, height / 2, 0x78000000, 0);
        graphics.fillGradient(0, height / 2, width, height, 0, 0x84000000);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
        String brand = "PRINCE CLIENT";
        int logoX = (width - font.width(brand) - 30) / 2;
        crown(graphics, logoX, logoY - 3, 0xFFF4F5F7);
        PrinceUi.text(graphics, font, brand, logoX + 30, logoY + 3, 0xFFF4F5F7);

        rounded(graphics, accountX, edge, accountWidth, toolbarSize, 0xC00B0E12);
        icon(graphics, Icon.PERSON, accountX + 8, edge + (toolbarSize - 12) / 2, 0xFFD8DCE3);
        PrinceUi.text(graphics, font, PrinceUi.truncate(font, minecraft.getUser().getName(), accountWidth - 30), accountX + 25, edge + (toolbarSize - font.lineHeight) / 2 + 1, 0xFFE6E8EB);

        String buildLabel = "Prince " + version + " / Minecraft " + SharedConstants.getCurrentVersion().name();
        centered(graphics, font, buildLabel, width / 2, height - 13, 0xFF969BA5);
        if (!status.isEmpty()) centered(graphics, font, PrinceUi.truncate(font, status, width - edge * 2), width / 2, statusY, 0xFFB4B9C2);
        // Widgets are drawn after the logo, account pill and labels, so they appear on top of
        // them.
        super.extractRenderState(graphics, mouseX, mouseY, tickDelta);
    }

    @Override
    public void onClose() {
        PrinceClient.MODULES.save();
        // With no parent, this falls back to the title screen when no world is loaded. Inside a
        // world it falls back to null, which returns to gameplay.
        minecraft.setScreen(parent != null ? parent : minecraft.level == null ? new TitleScreen() : null);
    }

    /**
     * Returning false keeps a loaded world running while this menu is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }

    private static int clamp(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }
    private static void centered(GuiGraphicsExtractor graphics, Font font, String text, int centerX, int y, int color) { PrinceUi.text(graphics, font, text, centerX - font.width(text) / 2, y, color); }

    /**
     * This fills a rectangle whose corners are trimmed by a 2 px step, which gives a rounded look.
     */
    private static void rounded(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
        graphics.fill(x + 2, y, x + width - 2, y + 1, color);
        graphics.fill(x + 1, y + 1, x + width - 1, y + 2, color);
        graphics.fill(x, y + 2, x + width, y + height - 2, color);
        graphics.fill(x + 1, y + height - 2, x + width - 1, y + height - 1, color);
        graphics.fill(x + 2, y + height - 1, x + width - 2, y + height, color);
    }

    private static void crown(GuiGraphicsExtractor graphics, int x, int y, int color) {
        graphics.fill(x, y + 4, x + 4, y + 17, color);
        graphics.fill(x + 8, y, x + 12, y + 17, color);
        graphics.fill(x + 16, y + 4, x + 20, y + 17, color);
        graphics.fill(x + 3, y + 11, x + 17, y + 18, color);
        graphics.fill(x + 2, y + 20, x + 18, y + 22, color);
    }

    private static void icon(GuiGraphicsExtractor graphics, Icon icon, int x, int y, int color) {
        switch (icon) {
            // All icons are drawn inside a 12 by 12 box whose top-left corner is at (x, y).
            case MODULES -> { for (int row = 0; row < 2; row++) for (int column = 0; column < 2; column++) graphics.outline(x + column * 7, y + row * 7, 5, 5, color); }
            case HUD -> { graphics.outline(x, y + 1, 12, 10, color); graphics.fill(x + 2, y + 3, x + 6, y + 5, color); graphics.fill(x + 7, y + 7, x + 10, y + 9, color); }
            case SETTINGS -> { for (int row = 0; row < 3; row++) { int knob = row == 1 ? 7 : 2; graphics.fill(x, y + 1 + row * 4, x + 12, y + 2 + row * 4, color); graphics.fill(x + knob, y + row * 4, x + knob + 3, y + 3 + row * 4, color); } }
            case PERSON -> { graphics.fill(x + 4, y, x + 8, y + 4, color); graphics.fill(x + 2, y + 6, x + 10, y + 11, color); }
            case PEOPLE -> { graphics.fill(x + 1, y + 1, x + 5, y + 5, color); graphics.fill(x + 7, y + 1, x + 11, y + 5, color); graphics.fill(x, y + 7, x + 6, y + 11, color); graphics.fill(x + 7, y + 7, x + 12, y + 11, color); }
            case PROFILES -> { graphics.outline(x + 4, y, 8, 8, color); graphics.outline(x, y + 4, 8, 8, color); }
            case CAMERA -> { graphics.outline(x, y + 2, 12, 9, color); graphics.outline(x + 4, y + 4, 4, 4, color); graphics.fill(x + 3, y, x + 8, y + 2, color); }
            case BACK -> { graphics.fill(x + 1, y + 5, x + 11, y + 7, color); graphics.fill(x + 2, y + 3, x + 4, y + 9, color); graphics.fill(x + 4, y + 1, x + 6, y + 3, color); graphics.fill(x + 4, y + 9, x + 6, y + 11, color); }
            case PLAY -> { for (int index = 0; index < 5; index++) graphics.fill(x + 2 + index, y + 1 + index, x + 3 + index, y + 11 - index, color); }
            default -> {}
        }
    }

    private static final class MenuButton extends Button {
        private final Icon icon;
        private final boolean primary;
        private boolean iconOnly, quiet;

        MenuButton(int x, int y, int width, int height, String label, Icon icon, boolean primary, Runnable action) {
            super(x, y, width, height, Component.literal(label), button -> action.run(), DEFAULT_NARRATION);
            this.icon = icon; this.primary = primary;
        }

        MenuButton quietExit(boolean value) { this.quiet = value; return this; }

        @Override
        protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
            Font font = Minecraft.getInstance().font;
            int accent = PrinceClient.MODULES.accent();
            int x = getX(), y = getY();
            boolean hot = active && isHoveredOrFocused();
            // Primary buttons take the RGB of the accent colour and supply their own alpha, so the
            // alpha of the accent value itself is ignored. Inactive buttons skip the hover and
            // quiet styling entirely.
            int fill = !active ? 0xA00B0D10 : primary ? (accent & 0x00FFFFFF) | (hot ? 0xEE000000 : 0xCC000000) : quiet ? (hot ? 0xB05E2028 : 0x70351B22) : (hot ? 0xED20262E : 0xDD0A0E12);
            PrinceHomeScreen.rounded(graphics, x, y, width, height, fill);
            if (isFocused() || hot) graphics.outline(x + 1, y + 1, width - 2, height - 2, isFocused() ? 0xFFE8EAF0 : 0xFF59616D);
            int foreground = !active ? 0xFF747983 : primary ? 0xFF11151B : quiet ? 0xFFFF777B : 0xFFE4E7EB;
            // Icon-only buttons centre a 12 by 12 glyph and draw no label.
            if (iconOnly) { PrinceHomeScreen.icon(graphics, icon, x + (width - 12) / 2, y + (height - 12) / 2, foreground); return; }
            // The label is truncated to leave 8 px of padding on each side. With an icon, another
            // 18 px is reserved for the 12 px glyph and its spacing.
            String label = PrinceUi.truncate(font, getMessage().getString(), width - (icon == Icon.NONE ? 16 : 34));
            int textWidth = font.width(label);
            int contentWidth = textWidth + (icon == Icon.NONE ? 0 : 20);
            int left = x + (width - contentWidth) / 2;
            if (icon != Icon.NONE) PrinceHomeScreen.icon(graphics, icon, left, y + (height - 12) / 2, foreground);
            PrinceUi.text(graphics, font, label, left + (icon == Icon.NONE ? 0 : 20), y + (height - font.lineHeight) / 2 + 1, foreground);
        }
    }
}
