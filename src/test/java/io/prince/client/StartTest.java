/*
 * Tests that the home screen opens over the title screen only once.
 */
package io.prince.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir Path dir;

    @Test
    void homeOpensOnceOnTheFirstTickOfTheTitleScreen() {
        // The tick after the click must leave the title screen up, so home does not reopen.
        String[] shows = Game.screens(Game.run(dir, "show", "tick", "show", "click 42 19", "tick", "show"), "TitleScreen", "PrinceHomeScreen", "TitleScreen");
        assertTrue(shows[1].contains("Prince Home") && shows[2].contains("PRINCE MODULES"), shows[1] + shows[2]);
    }
}
