/*
 * Drives the profile screen in the game process. It checks name validation messages, creating
 * copied and blank profiles, paging the list three rows at a time, the delete confirmation,
 * selecting a profile and choosing an accent. It then parses the saved JSON to check profile
 * order, the active name, the accent and what each profile holds.
 */
package io.prince.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileScreenTest {
    @TempDir Path dir;

    @Test
    void nameRulesCreateCopyPagingSelectAccentAndDelete() throws Exception {
        Game.enable(dir, "FPS");
        // The name field keeps its earlier text, so four backspaces clear the 4-character Bad!
        // before Default is typed, and seven clear Default before PvP.
        String box = "click 290 78", blank = "click 243 104", erase = "key backspace\n";
        String[] s = Game.run(dir, "tick", "click 207 128", "click 92 178", "show", // Delete does nothing with one profile
            box, blank, "type Bad!", blank, "show", erase.repeat(4) + "type Default", blank, "show",
            erase.repeat(7) + "type PvP", "click 349 104", box, "type Build", blank, box, "type Mini", blank, "show",
            "click 40 152", "show", "scroll 80 100 -1", "show", // < and wheel
            "click 92 178", "show", "click 131 168", "show", "click 92 178", "click 295 168", "show", // keep, then delete Mini
            "click 92 104", "click 226 183", "show").split("screen: "); // select PvP, Sky accent
        assertTrue(s[1].startsWith("ProfileScreen") && s[1].contains(" Keep at least one profile\n"), s[1]);
        // The label reads first-last / total; it stays 1-1 / 1 because the invalid name was not
        // created.
        assertTrue(s[2].contains(" Use A-Z, 0-9, spaces, - or _.\n") && s[2].contains(" 1-1 / 1\n"), s[2]);
        assertTrue(s[3].contains(" This name is already used.\n") && s[3].contains(" 1-1 / 1\n"), s[3]);
        // Four profiles shown three rows at a time put the last page at 2-4.
        assertTrue(s[4].contains(" 2-4 / 4\n") && s[4].contains(" Active: Mini\n"), s[4]);
        assertTrue(s[5].contains(" 1-3 / 4\n") && s[6].contains(" 2-4 / 4\n"), s[5] + s[6]);
        assertTrue(s[7].startsWith("DeleteConfirmation") && s[7].contains(" Mini\n"), s[7]);
        assertTrue(s[8].startsWith("ProfileScreen") && s[8].contains(" Active: Mini\n"), s[8]);
        // With Mini deleted, three profiles remain and the active one moves to Default, the first
        // of them.
        assertTrue(s[9].contains(" 1-3 / 3\n") && s[9].contains(" Active: Default\n"), s[9]);
        assertTrue(s[10].contains(" Active: PvP\n"), s[10]);
        JsonObject json = JsonParser.parseString(Files.readString(dir.resolve("config/prince-client.json"))).getAsJsonObject();
        JsonObject profiles = json.getAsJsonObject("profiles");
        // Saved keys follow creation order, and the deleted Mini is gone.
        assertEquals("[Default, PvP, Build]", profiles.keySet().toString());
        assertEquals("PvP", json.get("active").getAsString());
        // The accent is saved on the profile as a signed int, so 0xFF7EBCFF is compared as a
        // negative value.
        assertEquals(0xFF7EBCFF, profiles.getAsJsonObject("PvP").get("accent").getAsInt());
        assertTrue(profiles.get("PvP").toString().contains("\"FPS\":{\"enabled\":true"), profiles.toString()); // copied
        assertTrue(!profiles.get("Build").toString().contains("\"enabled\":true"), profiles.toString()); // blank
    }
}
