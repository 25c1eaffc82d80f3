package io.prince.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuTest {
    @TempDir Path dir;

    @Test
    void menuKeyInAWorldAndPrinceHomeButtonsOpenHome() {
        String[] s = Game.screens(Game.run(dir, "click 34 16", "show", "click 46 21", "show", // title screen's Prince Home, then Back
            "join", "key right.shift", "tick", "show", "key escape", "key escape", "show",
            "key right.shift", "key escape", "tick", "show", // a press on the pause screen is not a menu key press
            "key escape", "click 34 16", "show", "click 46 21", "show"),
            "PrinceHomeScreen", "TitleScreen", "PrinceHomeScreen", "PauseScreen", "none", "PrinceHomeScreen", "PauseScreen");
        // s[3] is the home screen opened in a world, which offers Resume game. s[4] is the pause
        // screen, which carries the Prince Home button.
        assertTrue(s[3].contains("Resume game") && s[4].contains("Prince Home"), s[3] + s[4]);
    }
}
