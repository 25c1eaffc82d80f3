/*
 * Runs scripted game sessions and parses the key=value pairs of a show's world: line to check how
 * each render and movement module changes the view. WORLD sets up a thundering world with the
 * player hurt, burning, holding w and sprinting. The first test records the plain values, and the
 * second enables ten modules through a profile and compares the results.
 */
package io.prince.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldEffectsTest {
    /**
     * Four ticks pass in all (tick 3, then tick), so the clock set to 49997 reads 50001 at the
     * final show.
     */
    private static final String[] WORLD = {"join", "/time set 49997", "/weather thunder", "/hurt", "/fire on", "down w", "down left.control", "tick 3", "down c", "tick", "show"};
    @TempDir Path dir;

    /** The world: line of the last show, as name to value. */
    private static Map<String, String> world(String out) {
        Map<String, String> values = new HashMap<>();
        String line = out.substring(out.lastIndexOf("world: ") + 7).lines().findFirst().orElseThrow();
        // Each pair splits at its first '=', so a value may hold more '=' signs, but a token
        // without '=' throws.
        for (String pair : line.split(" ")) values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        return values;
    }

    @Test
    void withTheModulesOffTheGameViewIsPlain() {
        String out = Game.run(dir, WORLD);
        Map<String, String> view = world(out);
        assertTrue(Double.parseDouble(view.get("fov")) > 75, view.toString());
        assertTrue(Math.abs(Double.parseDouble(view.get("tilt"))) > 1, view.toString());
        assertTrue(Double.parseDouble(view.get("bob")) > 0, view.toString());
        assertEquals("0.50", view.get("light"));
        assertEquals("50001", view.get("time"));
        assertTrue(Integer.parseInt(view.get("flash")) > 0 && Integer.parseInt(view.get("weather-sounds")) == 4 && Integer.parseInt(view.get("particles")) == 40, view.toString());
        assertEquals("-0.30", view.get("fire"));
        assertEquals("yes", view.get("sprinting"));
        assertTrue(Game.lastShow(out).contains("\n210,116 +\n"), out);
    }

    @Test
    void eachRenderModuleChangesItsPartOfTheView() throws IOException {
        Game.config(dir, "{\"schema\":1,\"profiles\":{\"Default\":{\"accent\":-30900,\"numbers\":{\"time.hour\":18,\"zoom.factor\":4},\"states\":{"
            + "\"FULLBRIGHT\":{\"enabled\":true},\"ZOOM\":{\"enabled\":true},\"STATIC_FOV\":{\"enabled\":true},\"TIME_CHANGER\":{\"enabled\":true},"
            + "\"WEATHER_CHANGER\":{\"enabled\":true},\"CROSSHAIR\":{\"enabled\":true},\"NO_HURT_CAM\":{\"enabled\":true},\"NO_BOBBING\":{\"enabled\":true},"
            + "\"LOW_FIRE\":{\"enabled\":true},\"PARTICLE_FILTER\":{\"enabled\":true}}}}}");
        Path shot = dir.resolve("frame.png");
        // WORLD goes in as one newline-joined argument, then a screenshot is taken while c is
        // still held, then c is released.
        String out = Game.run(dir, String.join("\n", WORLD), "shot " + shot, "up c", "tick", "show");
        // Cutting at the last "screen: " parses the show taken with c held, not the final one.
        Map<String, String> view = world(out.substring(0, out.lastIndexOf("screen: ")));
        // The nine values are compared as one map so a failure prints them all; fov 17.5 is 70
        // divided by zoom.factor 4.
        assertEquals(Map.of("fov", "17.5", "tilt", "0.0", "bob", "0.000", "light", "1.00", "time", "60000", "flash", "0", "weather-sounds", "0", "particles", "0", "fire", "-0.60"),
            Map.of("fov", view.get("fov"), "tilt", view.get("tilt"), "bob", view.get("bob"), "light", view.get("light"), "time", view.get("time"),
                "flash", view.get("flash"), "weather-sounds", view.get("weather-sounds"), "particles", view.get("particles"), "fire", view.get("fire")));
        assertEquals("70.0", world(out).get("fov"));
        // Neither show may list the plain "+" crosshair that the modules-off run prints at
        // 210,116.
        assertTrue(!out.contains(" +\n"), out);
        BufferedImage frame = ImageIO.read(shot.toFile());
        // The accent -30900 is 0xFFFF874C as an int, and frame pixels are GUI coordinates times
        // the scale of 2.
        assertEquals(0xFF874C, frame.getRGB(2 * 207, 2 * 120) & 0xFFFFFF);
    }

    @Test
    void fullbrightIsUndoneOnTheFrameAfterItIsTurnedOff() {
        Game.enable(dir, "FULLBRIGHT");
        String out = Game.run(dir, "join", "show", "key right.shift", "tick", "click 190 100", "click 150 25", "type fullbright", "click 165 107", "show");
        // This parse cuts before the last show, so it reads the first show, taken while fullbright
        // was on.
        assertEquals("1.00", world(out.substring(0, out.lastIndexOf("screen: "))).get("light"));
        assertTrue(Game.lastShow(out).contains(" Disabled\n"), out);
        // No tick follows the toggle click, so the plain light must return on the very next frame.
        assertEquals("0.50", world(out).get("light"));
    }

    @Test
    void toggleSprintAndSneakLatchUntilTheWorldChanges() {
        Game.enable(dir, "TOGGLE_SPRINT", "TOGGLE_SNEAK");
        String out = Game.run(dir, "join", "key left.control", "down w", "tick", "show", "up w", "key left.shift", "tick", "show", "leave", "tick", "join", "down w", "tick", "show");
        // Index 0 is the text before the first show, so 1 to 3 are the three shows.
        String[] shows = out.split("screen: ");
        assertEquals("yes", world(shows[1]).get("sprinting"));
        assertEquals("yes", world(shows[2]).get("sneaking"));
        // After leave and join, holding w alone no longer sprints, so both latches were cleared
        // with the world.
        assertEquals("no", world(shows[3]).get("sprinting"));
        assertEquals("no", world(shows[3]).get("sneaking"));
    }
}
