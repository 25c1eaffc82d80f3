/*
 * Enables HUD modules by name in the settings file and sets up a world with test commands for
 * position, items, effects, time, food, light, biome and targets. It then checks that each module
 * prints the line that state implies. Further tests cover placeholders outside a world, the
 * clicks-per-second window, the stopwatch key and the reach readout after an attack.
 */
package io.prince.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudOverlayTest {
    /**
     * Every HUD feature is enabled at once, all at x and y 0.
     */
    private static final String[] HUD = {"FPS", "COORDINATES", "KEYSTROKES", "CPS", "PING", "ARMOR_STATUS", "POTION_EFFECTS", "DIRECTION", "CLOCK", "SPEED", "MEMORY",
        "BIOME", "DAY_COUNTER", "SERVER_ADDRESS", "PLAYTIME", "DURABILITY", "ITEM_COUNTER", "TARGET_INFO", "LIGHT_LEVEL", "SATURATION", "STOPWATCH", "REACH"};
    @TempDir Path dir;

    private static void assertShows(String show, String... texts) {
        // A text must have a space before it and a newline after it, so "2 ms" cannot match inside
        // "42 ms".
        for (String text : texts) assertTrue(show.contains(" " + text + "\n"), "missing '" + text + "' in\n" + show);
    }

    @Test
    void everyHudModuleShowsWhatTheWorldImplies() {
        Game.enable(dir, HUD);
        // W is held for five ticks before the first show and released before the second, which
        // must therefore read 0.00 blocks/s.
        String out = Game.run(dir, "join play.example.net 42", "/tp 10 70 -5 90", "/item mainhand diamond_sword 1 61 1561", "/item 5 diamond_sword 2",
            "/item head diamond_helmet 1 330 363", "/effect speed 65 1", "/effect night_vision infinite", "/time set 50000", "/food 17 3.5",
            "/light 7 12", "/biome soul_sand_valley", "down w", "tick 5", "show", "up w", "/target entity zombie 15 20 3.2", "tick", "show",
            "/target block 1 2 3 oak_log", "show", "/tp 10 70 -5 -0.3", "show");
        String[] shows = out.split("screen: ");
        String walking = shows[1], show = shows[2];
        assertShows(walking, "4.32 blocks/s");
        // Worked values: helmet damage 330 of 363 leaves 33, and sword damage 61 of 1561 leaves
        // 1500. One sword in hand plus two in slot 5 gives × 3, and speed amplifier 1 for 65
        // seconds shows Speed 2 1:05. X reads 8.9 rather than 10 because of the walk while facing
        // west.
        assertShows(show, "X 8.9  Y 70.0  Z -5.0", "Overworld", "W", "A", "S", "D", "LMB", "RMB", "SPACE", "0 left  /  0 right", "42 ms",
            "33 / 363", "Chestplate —", "Night Vision  ∞", "Speed 2  1:05", "West  90°", "0.00 blocks/s", "Soul sand valley", "Day 2",
            "play.example.net", "Diamond Sword", "1500 / 1561", "Diamond Sword × 3", "Zombie", "Health 15.0 / 20.0", "Block 7  /  Sky 12",
            "Hunger 17 / 20", "Saturation 3.5 (client)", "00:00:00.0  PAUSED", "U start/pause · Shift+U reset", "Attack an entity to measure");
        // FPS, wall-clock time and memory change from run to run, so they are matched by pattern
        // rather than by exact text.
        assertTrue(show.matches("(?s).* \\d+ FPS\n.* \\d\\d:\\d\\d:\\d\\d\n.* \\d+ / \\d+ MiB\n.*"), show);
        assertShows(shows[3], "Oak Log", "1  2  3");
        // Just short of a full turn the heading rounds to 0°, never to 360°.
        assertShows(shows[4], "South  0°");
    }

    @Test
    void placeholdersShowOutsideAWorldAndForASinglePlayerWorld() {
        Game.enable(dir, HUD);
        // The first show comes before any world is joined, so every module must show its
        // placeholder; the last show comes after joining a local world.
        String out = Game.run(dir, "tick", "click 345 20", "show", "key escape", "join", "show");
        assertShows(out.split("screen: ")[1], "X —  Y —  Z —", "Join a world to see position", "No server connection", "Helmet —", "No active effects",
            "Direction appears in a world", "— blocks/s", "Join a world to see biome", "Day —", "Not connected", "00:00:00", "Empty hand",
            "Hold an item to count it", "Look at a block or entity", "Block —  /  Sky —", "Hunger —  / 20", "Saturation — (client)");
        assertShows(Game.lastShow(out), "Singleplayer", "0 ms");
    }

    @Test
    void clicksInGameCountPerSecondButClicksOnAScreenDoNot() {
        Game.enable(dir, "CPS");
        // Two left clicks and one right click land in the world, and the click made while a screen
        // is open must not count. After 1100 ms all of them have left the one-second window.
        String out = Game.run(dir, "join", "click 100 100", "click 100 100", "click 100 100 right", "key escape", "click 300 200", "key escape", "show", "wait 1100", "show");
        assertShows(out.split("screen: ")[1], "2 left  /  1 right");
        assertShows(Game.lastShow(out), "0 left  /  0 right");
    }

    @Test
    void stopwatchKeyStartsPausesAndResetsButNotFromAScreen() {
        Game.enable(dir, "STOPWATCH");
        String out = Game.run(dir, "join", "key u", "tick", "wait 300", "show", "key u", "tick", "wait 200", "show",
            "key escape", "key u", "key escape", "tick", "show", "down left.shift", "key u", "tick", "up left.shift", "show");
        String[] shows = out.split("screen: ");
        // After about 300 ms of running, the tenths digit must be at least 3; the pattern allows
        // up to 9 to leave room for slow runs.
        assertTrue(shows[1].matches("(?s).* 00:00:00\\.[3-9]  RUN\n.*"), shows[1]);
        // Pulls out the paused reading so the third show can be compared with it: the u pressed
        // between the two escapes reaches a screen and must leave the time unchanged.
        String paused = shows[2].replaceAll("(?s).* (00:00:00\\.\\d  PAUSED)\n.*", "$1");
        assertTrue(paused.endsWith("PAUSED") && shows[3].contains(paused), out);
        assertShows(shows[4], "00:00:00.0  PAUSED");
    }

    @Test
    void attackingATargetedEntityShowsItsDistance() {
        Game.enable(dir, "REACH");
        // Leaving and rejoining must clear the last measured distance.
        String out = Game.run(dir, "join", "click 200 120", "tick", "show", "/target entity cow 10 10 2.75", "click 200 120", "tick", "show", "leave", "tick", "join", "tick", "show");
        assertShows(out.split("screen: ")[1], "Attack an entity to measure");
        assertShows(out.split("screen: ")[2], "2.75 blocks");
        assertFalse(Game.lastShow(out).contains("2.75 blocks"), out);
    }
}
