/*
 * Drives the HUD layout editor in the game process with three HUD modules placed by screen
 * fraction. It checks the labels and box positions the editor shows, then reads back what was
 * saved to the settings file.
 */
package io.prince.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudEditorTest {
    @TempDir Path dir;

    @Test
    void selectDragArrowsPanelScaleResetAndBack() throws Exception {
        Game.config(dir, "{\"schema\":1,\"active\":\"Default\",\"profiles\":{\"Default\":{\"states\":{\"FPS\":{\"enabled\":true,\"x\":0.1,\"y\":0.1},"
            + "\"CLOCK\":{\"enabled\":true,\"x\":0.5,\"y\":0.1},\"MEMORY\":{\"enabled\":true,\"x\":0.1,\"y\":0.6}}}}}");
        // Splitting on the marker leaves launch output at index 0, so the first show is s[1].
        String[] s = Game.run(dir, "tick", "click 350 23", "click 114 220", "show", // selector button: FPS -> Clock
            "press 50 30", "drag 100 60", "release 100 60", "key right", "key shift+down", "show", // FPS box 43,24 -> 94,64
            "key b", "click 50 150 right", "show", // B: FPS panel; right-click: Memory panel
            "scroll 220 30 1", "show", "key equal\n".repeat(25) + "show", "key minus\n".repeat(30) + "show",
            "click 322 220", "show", "click 248 220", "show", "click 375 220", "show").split("screen: ");
        assertTrue(s[1].contains(" Clock  1.0x\n"), s[1]);
        assertTrue(s[2].contains(" FPS  1.0x\n") && s[2].contains("\n108,73 FPS\n"), s[2]);
        assertTrue(s[3].contains(" Memory  1.0x\n"), s[3]);
        // One scroll step moves the scale from 1.0x to 1.1x. Twenty-five presses of equal stop at
        // 3.0x and thirty presses of minus stop at 0.5x, so the scale is clamped at both ends.
        assertTrue(s[4].contains(" Clock  1.1x\n") && s[5].contains(" Clock  3.0x\n") && s[6].contains(" Clock  0.5x\n") && s[7].contains(" Clock  0.6x\n"), s[4] + s[5] + s[6] + s[7]);
        assertTrue(s[8].contains(" Clock  1.0x\n") && s[8].contains("\n157,19 CLOCK\n"), s[8]); // Reset: default place
        assertTrue(s[9].startsWith("PrinceHomeScreen"), s[9]);
        String fps = ModuleSettingsTest.saved(dir, "FPS"), memory = ModuleSettingsTest.saved(dir, "MEMORY");
        // Positions are saved as fractions of a 427 by 240 GUI, so the box at 94,64 is stored as
        // 94/427 and 64/240. The expected text uses Java's double formatting of those quotients.
        assertTrue(fps.contains("\"x\": " + 94 / 427.0) && fps.contains("\"y\": " + 64 / 240.0) && fps.contains("\"background\": false"), fps);
        assertTrue(memory.contains("\"background\": false"), memory);
        assertTrue(ModuleSettingsTest.saved(dir, "CLOCK").contains("\"scale\": 1.0"));
    }

    @Test
    void emptyStateWhenNoHudModuleIsOn() {
        // With no HUD module enabled, the editor shows these placeholder texts instead of a
        // selected module.
        String out = Game.lastShow(Game.run(dir, "tick", "click 350 23", "show"));
        assertTrue(out.contains(" Your HUD starts here\n") && out.contains(" No HUD selected\n"), out);
    }
}
