/*
 * Draws the client's enabled HUD modules as scaled panels and keeps the per-session telemetry they
 * display. initialize registers a stopwatch key, an end-of-tick handler, a HUD layer and an
 * entity-attack listener; it must run before ticks, because tick reads stopwatchKey. onMouseButton
 * feeds the click windows. tick refreshes session state, speed and stopwatch input. Each frame,
 * render asks rows for each enabled feature's lines, sizes a panel from them, clamps its stored
 * fractional position to the screen and draws it. renderEditor runs the same pass with editor
 * outlines and returns the drawn rectangles.
 */
package io.prince.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;

/**
 * Renderer for the client's HUD modules. Positions are stored as fractions of the GUI size
 * so layouts scale across Minecraft GUI resolutions.
 */
public final class PrinceHud {
    /**
     * Rectangle of one drawn module in unscaled GUI pixels: x and y are the clamped top-left
     * corner, and width and height already include the module's scale, so the editor can hit-test
     * exactly what was drawn.
     */
    public record Bounds(Modules.Feature feature, int x, int y, int width, int height) {}
    /**
     * One panel line; a non-empty item is drawn as an icon left of the text, and a color of 0
     * means the module's configured text color.
     */
    private record Row(String text, ItemStack item, int color) {
        Row(String text) { this(text, ItemStack.EMPTY, 0); }
    }

    /**
     * Written by onMouseButton and read by the CPS row, both with System.nanoTime timestamps; tick
     * clears them whenever a world is joined.
     */
    private static final HudTelemetry.ClickWindow LEFT_CLICKS = new HudTelemetry.ClickWindow();
    private static final HudTelemetry.ClickWindow RIGHT_CLICKS = new HudTelemetry.ClickWindow();
    /**
     * Toggled or reset from the stopwatch key in tick and read by the STOPWATCH row; it is not
     * cleared on world changes.
     */
    private static final HudTelemetry.Stopwatch STOPWATCH = new HudTelemetry.Stopwatch();
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final EquipmentSlot[] ARMOR = { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };
    private static final String[] ARMOR_LABELS = { "Helmet", "Chestplate", "Leggings", "Boots" };

    /**
     * Stays null until initialize runs; stopwatchKeyLabel falls back to "U", the default binding,
     * in that case.
     */
    private static KeyMapping stopwatchKey;
    private static boolean initialized;
    /**
     * Whether the previous tick had both a player and a level; tick compares it with the current
     * state to detect a fresh world join.
     */
    private static boolean inWorld;
    private static long sessionStarted;
    /**
     * NaN means nothing has been measured since the last world join; the REACH row checks
     * Double.isFinite before showing it.
     */
    private static double lastReach = Double.NaN;
    private static double horizontalSpeed;
    /**
     * Position and level from the previous tick, used as the speed baseline; the level is compared
     * by identity, so a dimension change or rejoin yields 0 instead of one huge jump.
     */
    private static Vec3 previousPosition;
    private static ClientLevel previousLevel;

    private PrinceHud() {}

    /**
     * The initialized flag makes repeat calls no-ops, so the key, tick handler, HUD layer and
     * attack listener are each registered once.
     */
    public static void initialize() {
        if (initialized) return;
        initialized = true;
        stopwatchKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.princeclient.stopwatch", InputConstants.Type.KEYSYM, InputConstants.KEY_U, KeyMapping.Category.MISC));
        ClientTickEvents.END_CLIENT_TICK.register(PrinceHud::tick);
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("princeclient", "modules"), (graphics, delta) -> {
            Minecraft client = Minecraft.getInstance();
            // The layer draws nothing while the GUI is hidden or any screen is open; the editor
            // screen draws through renderEditor instead.
            if (client.player != null && client.level != null && !client.options.hideGui && client.screen == null) render(graphics, false);
        });
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            Minecraft client = Minecraft.getInstance();
            // Only attacks by the local, non-spectating player on the client side are measured, so
            // other entities' attacks never overwrite the value.
            if (world.isClientSide() && player == client.player && !player.isSpectator()) {
                Vec3 eyes = player.getEyePosition();
                // Reach comes from the best available source in order: the hit location passed to
                // the callback, then the crosshair pick if it is the same entity, then the nearest
                // point of the bounding box.
                if (hit != null) lastReach = eyes.distanceTo(hit.getLocation());
                else if (client.hitResult instanceof EntityHitResult picked && picked.getEntity() == entity) lastReach = eyes.distanceTo(picked.getLocation());
                else {
                    // Clamping each eye coordinate into the box gives the box point closest to the
                    // eyes, e.g. eye x 0 with box x from 2 to 3 gives 2; eyes inside the box give
                    // distance 0.
                    AABB box = entity.getBoundingBox();
                    Vec3 closest = new Vec3(clamp(eyes.x, box.minX, box.maxX), clamp(eyes.y, box.minY, box.maxY), clamp(eyes.z, box.minZ, box.maxZ));
                    lastReach = eyes.distanceTo(closest);
                }
            }
            // PASS lets the attack proceed normally; the listener only observes.
            return InteractionResult.PASS;
        });
    }

    public static void onMouseButton(long window, int button, int action) {
        // Only presses count; releases and repeats would inflate CPS.
        if (action != GLFW.GLFW_PRESS) return;
        Minecraft client = Minecraft.getInstance();
        // Clicks without a player, while a screen is open, or from another window are ignored, so
        // menu clicks don't count as CPS.
        if (client.player == null || client.screen != null || window != client.getWindow().handle()) return;
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) LEFT_CLICKS.press(System.nanoTime());
        if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) RIGHT_CLICKS.press(System.nanoTime());
    }

    /**
     * The join check runs before inWorld is overwritten; swapping those steps would stop the
     * session timer, reach and click counts from ever resetting.
     */
    private static void tick(Minecraft client) {
        boolean playing = client.player != null && client.level != null;
        if (playing && !inWorld) {
            sessionStarted = System.nanoTime();
            lastReach = Double.NaN;
            LEFT_CLICKS.clear();
            RIGHT_CLICKS.clear();
        }
        inWorld = playing;
        if (!playing) {
            previousPosition = null;
            previousLevel = null;
            horizontalSpeed = 0;
        } else {
            Vec3 position = client.player.position();
            // Speed is horizontal distance per tick times ticks per second, e.g. dx 0.2 and dz
            // 0.15 give 0.25 × 20 = 5.00 blocks/s at the normal rate; vertical motion is ignored
            // and a paused game reads 0.
            if (previousPosition != null && previousLevel == client.level && !client.isPaused()) {
                double dx = position.x - previousPosition.x, dz = position.z - previousPosition.z;
                horizontalSpeed = Math.hypot(dx, dz) * client.level.tickRateManager().tickrate();
            } else horizontalSpeed = 0;
            // The baseline is updated even while paused, so unpausing does not count the paused
            // time's movement as a single step.
            previousPosition = position;
            previousLevel = client.level;
        }
        // The queue is drained fully every tick, so presses made in a menu or outside a world are
        // discarded rather than firing later.
        while (stopwatchKey.consumeClick()) {
            if (!playing || client.screen != null) continue;
            if (client.hasShiftDown()) STOPWATCH.reset();
            else STOPWATCH.toggle(System.nanoTime());
        }
    }

    public static List<Bounds> renderEditor(GuiGraphicsExtractor graphics) { return render(graphics, true); }

    /**
     * Disabled and non-HUD features get no panel and no bounds entry, so the returned list only
     * covers what was actually drawn.
     */
    private static List<Bounds> render(GuiGraphicsExtractor graphics, boolean editor) {
        Minecraft client = Minecraft.getInstance();
        List<Bounds> bounds = new ArrayList<>();
        for (Modules.Feature feature : Modules.Feature.values()) {
            if (!feature.isHud() || !PrinceClient.MODULES.isEnabled(feature)) continue;
            Modules.State settings = PrinceClient.MODULES.state(feature);
            List<Row> rows = feature == Modules.Feature.KEYSTROKES ? List.of() : rows(feature, client);
            // Keystrokes uses a fixed 90 × 115 panel; other modules start at the wider of 84 or
            // the title plus 20, with a 22-pixel header.
            int width = feature == Modules.Feature.KEYSTROKES ? 90 : Math.max(84, client.font.width(feature.title().toUpperCase(Locale.ROOT)) + 20);
            int height = feature == Modules.Feature.KEYSTROKES ? 115 : 22;
            for (Row row : rows) {
                // Each row widens the panel to its shortened text plus 20, or plus 40 with an
                // icon, and adds 13 or 20 pixels of height; e.g. two text rows give 22 + 26 = 48.
                width = Math.max(width, client.font.width(shorten(client.font, row.text(), 240)) + (row.item().isEmpty() ? 20 : 40));
                height += row.item().isEmpty() ? 13 : 20;
            }
            // Scale is limited to 0.5 through 3 before sizing, whatever the stored setting holds.
            float scale = (float) clamp(settings.scale, .5, 3);
            int scaledWidth = (int) Math.ceil(width * scale), scaledHeight = (int) Math.ceil(height * scale);
            // The stored fraction times the GUI width is clamped so the scaled panel stays on
            // screen, e.g. 0.9 × 400 = 360 with a 100-wide panel becomes 300; a panel wider than
            // the screen pins to 0.
            int x = (int) clamp(Math.round(settings.x * graphics.guiWidth()), 0, Math.max(0, graphics.guiWidth() - scaledWidth));
            int y = (int) clamp(Math.round(settings.y * graphics.guiHeight()), 0, Math.max(0, graphics.guiHeight() - scaledHeight));
            // Popping in finally keeps the translate and scale from leaking into later panels or
            // other HUD layers if drawing throws.
            graphics.pose().pushMatrix();
            try {
                graphics.pose().translate(x, y).scale(scale, scale);
                drawPanel(graphics, width, height, settings.background, editor);
                int accent = PrinceClient.MODULES.accent();
                graphics.fill(8, 9, 10, 16, accent);
                graphics.text(client.font, feature.title().toUpperCase(Locale.ROOT), 14, 9, 0xFFAEB8C9, false);
                if (feature == Modules.Feature.KEYSTROKES) drawKeystrokes(graphics, client, settings.color);
                else {
                    int rowY = 24;
                    for (Row row : rows) {
                        int itemOffset = row.item().isEmpty() ? 0 : 20;
                        if (!row.item().isEmpty()) {
                            graphics.item(row.item(), 9, rowY - 3);
                            graphics.itemDecorations(client.font, row.item(), 9, rowY - 3);
                        }
                        graphics.text(client.font, shorten(client.font, row.text(), 240), 10 + itemOffset, rowY, row.color() == 0 ? settings.color : row.color(), true);
                        rowY += row.item().isEmpty() ? 13 : 20;
                    }
                }
            } finally { graphics.pose().popMatrix(); }
            bounds.add(new Bounds(feature, x, y, scaledWidth, scaledHeight));
        }
        // The caller gets an unmodifiable snapshot of this frame's rectangles.
        return List.copyOf(bounds);
    }

    /**
     * Two overlapping fills inset by 2 pixels leave the corners empty for a rounded look, with
     * lighter edges on the top and left; with no background only the editor shows an outline, so
     * the panel can still be found.
     */
    private static void drawPanel(GuiGraphicsExtractor graphics, int width, int height, boolean background, boolean editor) {
        if (background) {
            graphics.fill(2, 0, width - 2, height, 0xDF101620); graphics.fill(0, 2, width, height - 2, 0xDF101620);
            graphics.fill(3, 0, width - 3, 1, 0xFF344050); graphics.fill(0, 3, 1, height - 3, 0xFF283342);
        } else if (editor) graphics.outline(0, 0, width, height, 0x704B596B);
    }

    private static void drawKeystrokes(GuiGraphicsExtractor graphics, Minecraft client, int color) {
        drawKey(graphics, client, client.options.keyUp, 34, 23, 22, color);
        drawKey(graphics, client, client.options.keyLeft, 10, 47, 22, color);
        drawKey(graphics, client, client.options.keyDown, 34, 47, 22, color);
        drawKey(graphics, client, client.options.keyRight, 58, 47, 22, color);
        drawKey(graphics, client, client.options.keyAttack, 10, 71, 34, color);
        drawKey(graphics, client, client.options.keyUse, 46, 71, 34, color);
        drawKey(graphics, client, client.options.keyJump, 10, 95, 70, color);
    }

    private static void drawKey(GuiGraphicsExtractor graphics, Minecraft client, KeyMapping key, int x, int y, int width, int color) {
        boolean down = client.player != null && client.screen == null && key.isDown();
        // The 70-wide jump bar is drawn 13 pixels tall; every other key is a 22-pixel square or
        // wide button.
        int height = width == 70 ? 13 : 22;
        graphics.fill(x, y, x + width, y + height, down ? PrinceClient.MODULES.accent() : 0xB52B3544);
        String label = key.getTranslatedKeyMessage().getString();
        // The mouse labels are used only while the binding still equals its default, so a rebound
        // attack or use key shows its real key name.
        if (key == client.options.keyAttack && key.getDefaultKey().getName().equals(key.saveString())) label = "LMB";
        if (key == client.options.keyUse && key.getDefaultKey().getName().equals(key.saveString())) label = "RMB";
        label = shorten(client.font, label.toUpperCase(Locale.ROOT), width - 4);
        // The label is centered horizontally by its measured width and drawn dark on the accent
        // fill while the key is held.
        graphics.text(client.font, label, x + (width - client.font.width(label)) / 2, y + (height - 8) / 2, down ? 0xFF101620 : color, false);
    }

    private static List<Row> rows(Modules.Feature feature, Minecraft client) {
        // now is sampled once so the CPS, playtime and stopwatch rows use the same instant.
        LocalPlayer player = client.player; boolean playing = player != null && client.level != null; long now = System.nanoTime();
        return switch (feature) {
            case FPS -> text(client.getFps() + " FPS");
            case COORDINATES -> playing ? text(String.format(Locale.ROOT, "X %.1f  Y %.1f  Z %.1f", player.getX(), player.getY(), player.getZ()), friendly(client.level.dimension().identifier().getPath())) : text("X —  Y —  Z —", "Join a world to see position");
            case CPS -> text(LEFT_CLICKS.count(now) + " left  /  " + RIGHT_CLICKS.count(now) + " right");
            // Latency comes from the player list entry for the local player's UUID; without a
            // connection or an entry the row says so instead.
            case PING -> { PlayerInfo info = playing && client.getConnection() != null ? client.getConnection().getPlayerInfo(player.getUUID()) : null; yield text(info == null ? "No server connection" : info.getLatency() + " ms"); }
            case ARMOR_STATUS -> armor(player);
            case POTION_EFFECTS -> effects(player, client);
            // Yaw is rounded to a whole degree, then folded into 0 to 359, e.g. -90 becomes 270 and
            // -0.3 becomes 0, because Java's remainder keeps the sign.
            case DIRECTION -> playing ? text(friendly(player.getDirection().getName()) + "  " + String.format(Locale.ROOT, "%d°", (Math.round(player.getYRot()) % 360 + 360) % 360)) : text("Direction appears in a world");
            case CLOCK -> text(LocalTime.now().format(CLOCK));
            case SPEED -> text(playing ? String.format(Locale.ROOT, "%.2f blocks/s", horizontalSpeed) : "— blocks/s");
            // Used heap is total minus free, shown in MiB (1,048,576 bytes), e.g. 512 used of 2048
            // maximum gives 25.0%.
            case MEMORY -> { Runtime runtime = Runtime.getRuntime(); long used = runtime.totalMemory() - runtime.freeMemory(), max = runtime.maxMemory(); yield text(used / 1_048_576 + " / " + max / 1_048_576 + " MiB", String.format(Locale.ROOT, "%.1f%% of maximum heap", used * 100.0 / max)); }
            case BIOME -> text(playing ? client.level.getBiome(player.blockPosition()).unwrapKey().map(key -> friendly(key.identifier().getPath())).orElse("Unregistered biome") : "Join a world to see biome");
            // floorDiv by 24,000 ticks per day makes a negative clock still round down, e.g. -1
            // gives day -1 rather than 0.
            case DAY_COUNTER -> text(playing ? "Day " + Math.floorDiv(client.level.getOverworldClockTime(), 24_000L) : "Day —");
            // Checks run in order: singleplayer, then the hide-address option, then missing server
            // data, so a hidden address is never printed.
            case SERVER_ADDRESS -> text(!playing ? "Not connected" : client.isSingleplayer() ? "Singleplayer" : client.options.hideServerAddress ? "Address hidden" : client.getCurrentServer() == null ? "Multiplayer" : client.getCurrentServer().ip);
            // Playtime counts from the last world join recorded in tick and shows 0 outside a
            // world.
            case PLAYTIME -> text(HudTelemetry.duration(playing && inWorld ? now - sessionStarted : 0, false));
            case DURABILITY -> heldItem(player);
            case ITEM_COUNTER -> itemCount(player);
            case TARGET_INFO -> target(client);
            case LIGHT_LEVEL -> playing ? text("Block " + client.level.getBrightness(LightLayer.BLOCK, player.blockPosition()) + "  /  Sky " + client.level.getBrightness(LightLayer.SKY, player.blockPosition())) : text("Block —  /  Sky —");
            case SATURATION -> playing ? text("Hunger " + player.getFoodData().getFoodLevel() + " / 20", String.format(Locale.ROOT, "Saturation %.1f (client)", player.getFoodData().getSaturationLevel())) : text("Hunger —  / 20", "Saturation — (client)");
            case STOPWATCH -> text(HudTelemetry.duration(STOPWATCH.elapsed(now), true) + (STOPWATCH.isRunning() ? "  RUN" : "  PAUSED"), stopwatchKeyLabel() + " start/pause · Shift+" + stopwatchKeyLabel() + " reset");
            case REACH -> text(Double.isFinite(lastReach) && playing ? String.format(Locale.ROOT, "%.2f blocks", lastReach) : "Attack an entity to measure");
            default -> List.of();
        };
    }

    /**
     * Always four rows, head to feet; empty slots show the slot label with a dash and the default
     * text color.
     */
    private static List<Row> armor(LocalPlayer player) {
        List<Row> rows = new ArrayList<>();
        for (int i = 0; i < ARMOR.length; i++) {
            ItemStack stack = player == null ? ItemStack.EMPTY : player.getItemBySlot(ARMOR[i]);
            rows.add(new Row(stack.isEmpty() ? ARMOR_LABELS[i] + " —" : durability(stack), stack, durabilityColor(stack)));
        }
        return rows;
    }

    private static List<Row> effects(LocalPlayer player, Minecraft client) {
        if (player == null || player.getActiveEffects().isEmpty()) return text("No active effects");
        List<Row> rows = new ArrayList<>();
        // Sorting by description id keeps the row order stable from frame to frame.
        player.getActiveEffects().stream().sorted(Comparator.comparing(MobEffectInstance::getDescriptionId)).forEach(effect -> {
            String name = Component.translatable(effect.getDescriptionId()).getString();
            String duration;
            if (effect.isInfiniteDuration()) duration = "∞";
            else {
                // Remaining ticks are converted with the level's tick rate and rounded up, e.g.
                // 1250 ticks at 20 gives 62.5, then 63 seconds, shown as "1:03".
                int seconds = Math.max(0, (int) Math.ceil(effect.getDuration() / (double) client.level.tickRateManager().tickrate()));
                duration = seconds / 60 + ":" + String.format(Locale.ROOT, "%02d", seconds % 60);
            }
            // Amplifier 0 shows no level number; amplifier 1 shows "2".
            rows.add(new Row(name + (effect.getAmplifier() > 0 ? " " + (effect.getAmplifier() + 1) : "") + "  " + duration));
        });
        return rows;
    }

    private static List<Row> heldItem(LocalPlayer player) {
        ItemStack held = player == null ? ItemStack.EMPTY : player.getMainHandItem();
        if (held.isEmpty()) return text("Empty hand");
        // First row is the item name with its icon, second its remaining durability.
        return List.of(new Row(held.getHoverName().getString(), held, 0), new Row(durability(held)));
    }

    /**
     * Sums stack counts over every inventory slot holding the same item type, including the held
     * stack; stacks are matched by item only, as ItemStack.isSameItem does.
     */
    private static List<Row> itemCount(LocalPlayer player) {
        ItemStack held = player == null ? ItemStack.EMPTY : player.getMainHandItem();
        if (held.isEmpty()) return text("Hold an item to count it");
        int count = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack candidate = player.getInventory().getItem(slot);
            if (ItemStack.isSameItem(candidate, held)) count += candidate.getCount();
        }
        return List.of(new Row(held.getHoverName().getString() + " × " + count, held, 0));
    }

    private static List<Row> target(Minecraft client) {
        // A missing player, level or pick, or a miss, all give the same prompt.
        if (client.player == null || client.level == null || client.hitResult == null || client.hitResult.getType() == HitResult.Type.MISS) return text("Look at a block or entity");
        if (client.hitResult instanceof EntityHitResult hit) {
            if (hit.getEntity() instanceof LivingEntity living) return text(living.getName().getString(), String.format(Locale.ROOT, "Health %.1f / %.1f", living.getHealth(), living.getMaxHealth()));
            return text(hit.getEntity().getName().getString());
        }
        if (client.hitResult instanceof BlockHitResult blockHit) {
            BlockPos pos = blockHit.getBlockPos();
            return text(client.level.getBlockState(pos).getBlock().getName().getString(), pos.getX() + "  " + pos.getY() + "  " + pos.getZ());
        }
        return text("No target");
    }
    /**
     * Shows remaining over maximum durability, e.g. 1561 max with 61 damage gives "1500 / 1561".
     */
    private static String durability(ItemStack stack) { return stack.isDamageableItem() ? stack.getMaxDamage() - stack.getDamageValue() + " / " + stack.getMaxDamage() : "No durability"; }
    private static int durabilityColor(ItemStack stack) {
        if (stack.isEmpty() || !stack.isDamageableItem()) return 0;
        double remaining = (stack.getMaxDamage() - stack.getDamageValue()) / (double) stack.getMaxDamage();
        // Below 15% remaining is red and below 35% orange, e.g. 50 of 400 is 12.5% and red; 0
        // means the module's own color.
        return remaining < .15 ? 0xFFFF7A7A : remaining < .35 ? 0xFFFFC674 : 0;
    }
    private static List<Row> text(String... lines) { List<Row> rows = new ArrayList<>(lines.length); for (String line : lines) rows.add(new Row(line)); return rows; }
    private static String stopwatchKeyLabel() { return stopwatchKey == null ? "U" : stopwatchKey.getTranslatedKeyMessage().getString(); }
    /**
     * Underscores become spaces and only the first character is capitalized, e.g. "the_nether"
     * becomes "The nether".
     */
    private static String friendly(String path) { String value = path.replace('_', ' '); return value.isEmpty() ? value : Character.toUpperCase(value.charAt(0)) + value.substring(1); }
    /**
     * The cut leaves room for the ellipsis itself, so the result never exceeds maxWidth; a budget
     * smaller than the ellipsis yields just "…".
     */
    private static String shorten(Font font, String text, int maxWidth) { if (font.width(text) <= maxWidth) return text; return font.plainSubstrByWidth(text, Math.max(0, maxWidth - font.width("…"))) + "…"; }
    private static double clamp(double value, double min, double max) { return Math.max(min, Math.min(max, value)); }
}
