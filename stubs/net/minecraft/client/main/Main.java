// Stand-in for Minecraft 26.1's client main class. Starts the game, then reads host input
// commands from standard input, one a line, until end of input, "quit", or the game stops;
// each command is followed by a rendered frame. See the README for the commands.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;

public final class Main {
    private static Minecraft game;
    private static int heldButton;

    private Main() {}

    public static void main(String[] args) throws IOException {
        // The defaults here are a run folder and the plain name Player; the game's Main defaults
        // to the working folder and to Player followed by a number.
        String gameDir = "run", username = "Player";
        boolean demo = false;
        // Only these three options are read, and any other argument is passed over; the game's
        // Main reads many more options through its option parser.
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = args[++i];
                case "--username" -> username = args[++i];
                case "--demo" -> demo = true;
                default -> { }
            }
        }
        game = new Minecraft(new File(gameDir), username, demo);
        // Frames are rendered only after each command here; the game's Main hands control to the
        // client's own loop, which keeps rendering on its own.
        game.renderFrame();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (game.isRunning() && (line = in.readLine()) != null) {
            int comment = line.indexOf('#');
            String command = (comment < 0 ? line : line.substring(0, comment)).trim();
            if (command.isEmpty()) continue;
            if (command.equals("quit")) break;
            try {
                run(command.split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("error: " + command + ": " + e.getMessage());
            }
        }
        System.out.flush();
    }

    private static void run(String[] a) throws IOException {
        long window = game.getWindow().handle();
        switch (a[0]) {
            case "tick" -> { int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; for (int i = 0; i < n && game.isRunning(); i++) { game.tick(); game.renderFrame(); } return; }
            case "wait" -> { try { Thread.sleep(Long.parseLong(a[1])); } catch (InterruptedException e) { Thread.currentThread().interrupt(); } }
            case "click" -> { move(a); button(a.length > 3 ? 1 : 0, 1); button(heldButton, 0); }
            case "press" -> { move(a); button(a.length > 3 ? 1 : 0, 1); }
            case "drag" -> move(a);
            case "release" -> { move(a); button(heldButton, 0); }
            case "scroll" -> { move(a); game.mouseHandler.onScroll(window, 0, Double.parseDouble(a[3])); }
            case "key" -> key(a[1]);
            case "down" -> game.keyboardHandler.keyPress(window, 1, new KeyEvent(code(a[1]), 0, 0));
            case "up" -> game.keyboardHandler.keyPress(window, 0, new KeyEvent(code(a[1]), 0, 0));
            case "type" -> { String text = String.join(" ", java.util.Arrays.copyOfRange(a, 1, a.length)); text.codePoints().forEach(c -> game.keyboardHandler.charTyped(window, new CharacterEvent(c, 0))); }
            case "join" -> game.joinWorld(a.length > 2 ? a[1] : null, a.length > 2 ? Integer.parseInt(a[2]) : 0);
            case "leave" -> game.disconnect();
            case "show" -> { show(); return; }
            case "shot" -> { ImageIO.write(game.lastFrame().image(), "png", new File(a[1])); return; }
            default -> {
                if (!a[0].startsWith("/")) throw new IllegalArgumentException("unknown command");
                if (game.player == null) throw new IllegalStateException("not in a world");
                world(a);
            }
        }
        game.renderFrame();
    }

    private static void move(String[] a) { game.mouseHandler.onMove(game.getWindow().handle(), Double.parseDouble(a[1]), Double.parseDouble(a[2])); }

    private static void button(int button, int action) {
        if (action == 1) heldButton = button;
        game.mouseHandler.onButton(game.getWindow().handle(), new MouseButtonInfo(button, 0), action);
    }

    private static int code(String name) { return InputConstants.getKey("key.keyboard." + name).getValue(); }

    /** Presses and lets go of a key, with Shift or Control held around it for a prefix. */
    private static void key(String spec) {
        long window = game.getWindow().handle();
        int modifiers = 0, modifierKey = 0;
        if (spec.startsWith("shift+")) { modifiers = GLFW.GLFW_MOD_SHIFT; modifierKey = GLFW.GLFW_KEY_LEFT_SHIFT; spec = spec.substring(6); }
        else if (spec.startsWith("ctrl+")) { modifiers = GLFW.GLFW_MOD_CONTROL; modifierKey = GLFW.GLFW_KEY_LEFT_CONTROL; spec = spec.substring(5); }
        int key = code(spec);
        if (modifierKey != 0) game.keyboardHandler.keyPress(window, 1, new KeyEvent(modifierKey, 0, modifiers));
        game.keyboardHandler.keyPress(window, 1, new KeyEvent(key, 0, modifiers));
        game.keyboardHandler.keyPress(window, 0, new KeyEvent(key, 0, modifiers));
        if (modifierKey != 0) game.keyboardHandler.keyPress(window, 0, new KeyEvent(modifierKey, 0, 0));
    }

    private static void show() {
        System.out.println("screen: " + (game.screen == null ? "none" : game.screen.getClass().getSimpleName()));
        game.lastTexts().forEach(System.out::println);
        if (game.lastWorldView() != null) System.out.println("world: " + game.lastWorldView());
        System.out.flush();
    }

    /** World state, as the game's own commands and events would set it. */
    private static void world(String[] a) {
        var player = game.player;
        var level = game.level;
        switch (a[0]) {
            case "/tp" -> { player.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])); if (a.length > 4) player.setYRot(Float.parseFloat(a[4])); }
            case "/item" -> {
                ItemStack stack = new ItemStack(Identifier.parse(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1, a.length > 5 ? Integer.parseInt(a[4]) : 0, a.length > 5 ? Integer.parseInt(a[5]) : 0);
                switch (a[1]) {
                    case "mainhand" -> player.getInventory().setItem(0, stack);
                    case "head", "chest", "legs", "feet" -> player.setItemSlot(EquipmentSlot.valueOf(a[1].toUpperCase(Locale.ROOT)), stack);
                    default -> player.getInventory().setItem(Integer.parseInt(a[1]), stack);
                }
            }
            case "/effect" -> {
                Identifier id = Identifier.parse(a[1]);
                int duration = a[2].equals("infinite") ? MobEffectInstance.INFINITE_DURATION : Integer.parseInt(a[2]) * 20;
                player.addEffect(new MobEffectInstance("effect." + id.getNamespace() + "." + id.getPath(), duration, a.length > 3 ? Integer.parseInt(a[3]) : 0));
            }
            case "/time" -> level.clockManager().setTotalTicks(level.overworldClock(), Long.parseLong(a[2]));
            case "/weather" -> level.setWeather(!a[1].equals("clear"), a[1].equals("thunder"));
            case "/food" -> { player.getFoodData().setFoodLevel(Integer.parseInt(a[1])); player.getFoodData().setSaturation(Float.parseFloat(a[2])); }
            case "/light" -> level.setLight(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            case "/biome" -> level.setBiome(a[1]);
            case "/target" -> target(a);
            case "/hurt" -> player.hurtTime = player.hurtDuration;
            case "/fire" -> player.setOnFire(a[1].equals("on"));
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private static void target(String[] a) {
        var player = game.player;
        switch (a[1]) {
            case "block" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
                game.level.setBlock(pos, Identifier.parse(a[5]));
                game.hitResult = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5), pos);
            }
            case "entity" -> {
                LivingEntity entity = new LivingEntity(Identifier.parse(a[2]), game.level, Float.parseFloat(a[3]), Float.parseFloat(a[4]));
                double distance = Double.parseDouble(a[5]);
                Vec3 eyes = player.getEyePosition(), look = player.getLookAngle();
                Vec3 hit = eyes.add(look.x * distance, look.y * distance, look.z * distance);
                entity.setPos(hit.x, hit.y - 0.9, hit.z);
                game.hitResult = new EntityHitResult(entity, hit);
            }
            case "none" -> game.hitResult = null;
            default -> throw new IllegalArgumentException("unknown target");
        }
    }
}
