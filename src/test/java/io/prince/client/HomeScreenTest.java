/*
 * Runs the game in a fresh temporary directory for each test, clicks GUI coordinates, prints
 * screens with show and checks the order of screen names and some of the text shown on them.
 */
package io.prince.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HomeScreenTest {
    @TempDir Path dir;

    @Test
    void titleVariantButtonsToolsAccountAndQuit() {
        // The final click quits the game, so nothing is printed after the last show, and the child
        // must still exit with status 0.
        String out = Game.run(dir, List.of("--username", "Alexandra"), "tick", "show",
            "click 196 80", "show", "click 213 220", "click 200 104", "show", "click 213 220", // Singleplayer, Multiplayer
            "click 195 152", "show", "click 207 128", "show", "key escape", "click 187 176", "show", "key escape",
            "click 323 23", "show", "key escape", "click 350 23", "show", "key escape", "click 377 23", "show",
            "click 213 220", "click 404 23", "show", "key escape", "click 192 208", "show"); // QUIT GAME: no more output
        Game.screens(out, "PrinceHomeScreen", "SelectWorldScreen", "SafetyScreen", "PrinceHomeScreen", "ProfileScreen", "PrinceScreen",
            "PrinceScreen", "HudEditorScreen", "OptionsScreen", "ProfileScreen");
        // Piece 1 is the first show, taken after one tick on the home screen.
        String home = out.split("screen: ")[1];
        assertTrue(home.contains(" Alexandra\n") && home.contains(" Prince 1.0.0 / Minecraft 26.1\n"), home);
        // The output must name the absolute screenshots folder under the temporary game directory,
        // and that folder must exist once the run is over.
        assertTrue(out.contains(" Screenshots folder: " + dir.resolve("screenshots").toAbsolutePath()), out);
        assertTrue(Files.isDirectory(dir.resolve("screenshots")));
    }

    @Test
    void demoDisablesSingleplayerAndMultiplayer() {
        // Under --demo both clicks must do nothing, so exactly one screen is printed and it is
        // still the home screen.
        String out = Game.run(dir, List.of("--demo"), "tick", "click 196 80", "click 200 104", "show");
        Game.screens(out, "PrinceHomeScreen");
    }

    @Test
    void inGameVariantButtons() {
        // Joining with a newline makes this one string two commands: the menu key press and then a
        // tick.
        String open = "key right.shift\ntick";
        // The run starts and ends with no screen open, which show reports as "none".
        Game.screens(Game.run(dir, "join", open, "click 195 80", "show", open, "click 189 104", "show", "key escape",
            "click 207 128", "show", "key escape", "click 207 152", "show", "key escape", "click 207 176", "show",
            "click 213 220", "show", "click 201 208", "show"),
            "none", "PrinceScreen", "HudEditorScreen", "ProfileScreen", "OptionsScreen", "PrinceHomeScreen", "none");
    }
}
