/*
 * Tests the per-module settings screen end to end. It also provides saved, which the other tests
 * use to read one entry back from the settings file.
 */
package io.prince.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModuleSettingsTest {
    @TempDir Path dir;

    /** The saved settings file from the key (a feature or "numbers") to the end of its block. */
    static String saved(Path dir, String key) throws IOException {
        String json = Files.readString(dir.resolve("config/prince-client.json"));
        // The cut starts at the first quoted match of the key anywhere in the file.
        json = json.substring(json.indexOf("\"" + key + "\""));
        // The block ends at the first closing brace after the key, so the text holds only flat
        // fields such as enabled, x and scale.
        return json.substring(0, json.indexOf('}'));
    }

    @Test
    void hudModuleResetToggleScalePanelColorAndMove() throws Exception {
        // The clock starts with no enabled entry, scale 2.0 and no panel, so Reset appearance has
        // values to restore and the screen shows it as Disabled.
        Game.config(dir, "{\"schema\":1,\"active\":\"Default\",\"profiles\":{\"Default\":{\"states\":{\"CLOCK\":{\"x\":0.5,\"y\":0.5,\"scale\":2.0,\"background\":false}}}}}");
        String[] s = Game.run(dir, "tick", "click 187 176", "key ctrl+f", "type clock", "click 234 108", "show",
            "click 40 188", "show", // Reset appearance
            "click 340 32", "click 324 86", "click 99 117", "click 244 160", "show", // Enabled, scale 2.5, panel off, Sky
            "click 282 117", "show").split("screen: "); // Move on HUD
        assertTrue(s[1].contains(" Disabled\n") && s[1].contains(" HUD scale: 2.0\n") && s[1].contains(" Panel: Off\n"), s[1]);
        assertTrue(s[2].contains(" HUD scale: 1.0\n") && s[2].contains(" Panel: On\n"), s[2]);
        assertTrue(s[3].contains(" Enabled\n") && s[3].contains(" HUD scale: 2.5\n") && s[3].contains(" Panel: Off\n"), s[3]);
        assertTrue(s[4].startsWith("HudEditorScreen") && s[4].contains(" Clock  2.5x\n"), s[4]);
        String clock = saved(dir, "CLOCK");
        // The Sky accent is saved as a signed int, so the expected text is Java's int form of
        // 0xFF7EBCFF, which is negative.
        for (String v : new String[] {"\"enabled\": true", "\"x\": 0.335", "\"scale\": 2.5", "\"color\": " + 0xFF7EBCFF, "\"background\": false"})
            assertTrue(clock.contains(v), v + " in " + clock);
    }

    @Test
    void zoomHourAndCrosshairSlidersAndAccentButton() throws Exception {
        String[] s = Game.run(dir, "tick", "click 187 176", "key ctrl+f", "type zoom", "click 234 108", "click 251 86", "show",
            "click 365 208", "key ctrl+f", "type local time", "click 384 108", "click 318 86", "show",
            "click 365 208", "key ctrl+f", "type crosshair", "click 234 108", "click 287 114", "show",
            "click 98 174", "show", "click 369 218", "show").split("screen: ");
        assertTrue(s[1].contains(" Zoom strength: 8\n") && s[2].contains(" Hour (24-hour): 18\n"), s[1] + s[2]);
        assertTrue(s[3].contains(" Arm length: 5\n") && s[3].contains(" Center gap: 7\n") && s[3].contains(" Line thickness: 1\n"), s[3]);
        assertTrue(s[4].startsWith("ProfileScreen") && s[5].startsWith("ModuleSettingsScreen"), s[4] + s[5]);
        // Slider values are saved as doubles in the profile's numbers block, under module-prefixed
        // keys such as zoom.factor.
        String numbers = saved(dir, "numbers");
        for (String v : new String[] {"\"zoom.factor\": 8.0", "\"time.hour\": 18.0", "\"crosshair.gap\": 7.0"})
            assertTrue(numbers.contains(v), v + " in " + numbers);
    }
}
