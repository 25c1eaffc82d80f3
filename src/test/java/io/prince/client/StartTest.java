package io.prince.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir Path dir;

    @Test
    void homeOpensOnceOnTheFirstTickOfTheTitleScreen() {
        String out = Game.run(dir, "show", "tick", "show", "click 42 19", "tick", "show");
        String[] shows = out.split("screen: ");
        assertTrue(shows[1].startsWith("TitleScreen") && shows[1].contains("Prince Home"), out);
        assertTrue(shows[2].startsWith("PrinceHomeScreen") && shows[2].contains("PRINCE MODULES"), out);
        assertTrue(shows[3].startsWith("TitleScreen"), out);
    }
}
