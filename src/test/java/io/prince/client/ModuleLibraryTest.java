/*
 * Opens the module library from the home screen and checks paging by button, wheel and page keys,
 * a category tab, and Ctrl+F search. It then toggles a module, opens its settings screen, and
 * finally checks that the toggle reached the settings file.
 */
package io.prince.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModuleLibraryTest {
    @TempDir Path dir;

    @Test
    void tabsPagingSearchToggleAndSettings() throws Exception {
        String[] s = Game.run(dir, "tick", "click 187 176",
            "click 390 211", "show", // > : rows 2-3
            "scroll 200 120 -1", "key page.down", "show", // rows 5-6
            "key page.up", "click 364 211", "scroll 200 120 1", "show", // back to row 0
            "click 37 119", "show", "click 27 71", // Visuals tab, then All modules
            "key ctrl+f", "type qqq", "show", "key ctrl+f", "type fps", "show", // Ctrl+F selects the query
            "click 149 108", "show", "click 234 108", "show").split("screen: ");
        // After the > button the page starts below the row holding FPS, so FPS must be gone while
        // Armor status appears.
        assertTrue(s[1].contains("Armor status") && !s[1].contains("FPS"), s[1]);
        assertTrue(s[2].contains("Day counter"), s[2]);
        assertTrue(s[3].contains("FPS"), s[3]);
        assertTrue(s[4].contains(" VISUALS\n") && s[4].contains(" 10 modules\n") && s[4].contains("Fullbright"), s[4]);
        assertTrue(s[5].contains(" No modules found\n") && s[5].contains(" 0 modules\n"), s[5]);
        // Searching for fps narrows the list to one module, still off in the Default profile; the
        // next click turns it on.
        assertTrue(s[6].contains(" 1 modules\n") && s[6].contains(" FPS\n") && s[6].contains(" Disabled\n") && s[6].contains(" 0 enabled  /  Default"), s[6]);
        assertTrue(s[7].contains(" Enabled\n") && s[7].contains(" 1 enabled  /  Default"), s[7]);
        assertTrue(s[8].startsWith("ModuleSettingsScreen") && s[8].contains(" FPS\n"), s[8]);
        assertTrue(ModuleSettingsTest.saved(dir, "FPS").contains("\"enabled\": true"));
    }
}
