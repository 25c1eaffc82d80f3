// Stand-in for Minecraft 26.1's client: starts the mods' client entrypoints, shows screens, runs
// ticks and renders frames (into an image, with an account of the world view), and joins and
// leaves a world.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.util.ArrayDeque;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;
    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    private final Window window = new Window();
    private final User user;
    private final boolean demo;
    private final ArrayDeque<Long> frameTimes = new ArrayDeque<>();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public HitResult hitResult;
    private ClientPacketListener connection;
    private ServerData currentServer;
    private boolean running = true;
    private GuiGraphicsExtractor lastFrame;
    private String lastWorldView;

    public Minecraft(File gameDirectory, String username, boolean demo) {
        instance = this;
        this.gameDirectory = gameDirectory;
        this.user = new User(username);
        this.demo = demo;
        FabricLoader.start(gameDirectory.toPath());
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        setScreen(new TitleScreen());
    }

    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }
    public User getUser() { return user; }
    public boolean isDemo() { return demo; }
    /** A demo account may not play online. */
    public boolean allowsMultiplayer() { return !demo; }
    public boolean isRunning() { return running; }
    public void stop() { running = false; }
    public ClientPacketListener getConnection() { return connection; }
    public ServerData getCurrentServer() { return currentServer; }
    public boolean isSingleplayer() { return level != null && currentServer == null; }
    public boolean isPaused() { return isSingleplayer() && screen != null && screen.isPauseScreen(); }
    public boolean hasShiftDown() { return keyboardHandler.isHeld(GLFW.GLFW_KEY_LEFT_SHIFT) || keyboardHandler.isHeld(GLFW.GLFW_KEY_RIGHT_SHIFT); }

    public int getFps() {
        long now = System.nanoTime();
        while (!frameTimes.isEmpty() && now - frameTimes.peekFirst() >= 1_000_000_000L) frameTimes.removeFirst();
        return frameTimes.size();
    }

    /** With no world, closing every screen shows the title screen. */
    public void setScreen(Screen next) {
        if (next == null && level == null) next = new TitleScreen();
        Screen old = screen;
        if (old != null && next != old) old.removed();
        screen = next;
        if (next != null) {
            KeyMapping.releaseAll();
            next.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        } else {
            KeyMapping.setAll(key -> keyboardHandler.isHeld(key.getValue()));
            KeyMapping.restoreToggleStatesOnScreenClosed();
        }
    }

    /** Enters a single-player world, or a server when an address is given. */
    public void joinWorld(String address, int latency) {
        level = new ClientLevel(this);
        player = new LocalPlayer(this, level);
        connection = new ClientPacketListener();
        connection.addPlayer(player.getUUID(), new PlayerInfo(latency));
        currentServer = address == null ? null : new ServerData(address);
        hitResult = null;
        setScreen(null);
    }

    public void disconnect() {
        level = null;
        player = null;
        connection = null;
        currentServer = null;
        hitResult = null;
        setScreen(new TitleScreen());
    }

    public void tick() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (screen == null && player != null) handleKeybinds();
        if (level != null && !isPaused()) {
            player.tick();
            level.tick();
            gameRenderer.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private void handleKeybinds() {
        while (options.keyAttack.consumeClick()) startAttack();
        // Presses of the use key are drained and do nothing here, while the game uses the held
        // item.
        while (options.keyUse.consumeClick()) { }
    }

    private void startAttack() {
        // Only a hit on an entity does anything here, and it fires the Fabric attack callback
        // directly; the game attacks through its game mode, also breaks blocks and swings the arm.
        if (hitResult instanceof EntityHitResult hit) AttackEntityCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, hit.getEntity(), null);
    }

    public void renderFrame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight(), window.getGuiScale());
        int mouseX = (int) mouseHandler.xpos(), mouseY = (int) mouseHandler.ypos();
        // Frames always draw at partial tick 1.0, the end of the tick, where the game interpolates
        // by the real time since the last tick.
        lastWorldView = level == null ? null : gameRenderer.renderLevel(1.0F);
        if (level != null) gui.extractRenderState(graphics, DeltaTracker.ONE);
        if (screen != null) screen.extractRenderStateWithTooltip(graphics, mouseX, mouseY, 1.0F);
        frameTimes.addLast(System.nanoTime());
        lastFrame = graphics;
    }

    public GuiGraphicsExtractor lastFrame() { return lastFrame; }
    public String lastWorldView() { return lastWorldView; }
    public List<String> lastTexts() { return lastFrame == null ? List.of() : lastFrame.texts(); }
}
