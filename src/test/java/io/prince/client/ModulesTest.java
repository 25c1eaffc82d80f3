/*
 * Unit tests of the Modules settings store against temporary files. They cover two profiles
 * surviving a reload, rejected files being kept out and backed up, clamping of loaded values, a
 * one-time import of a legacy properties file, and the rules for naming and deleting profiles. No
 * test calls an explicit save: changes made through setters must already be on disk when a fresh
 * instance loads the same path, and that is how each round trip here checks persistence.
 */
package io.prince.client;

import static io.prince.client.Modules.Feature.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModulesTest {
    @TempDir Path dir;

    /**
     * A fresh instance read from disk sees only what was saved.
     */
    private Modules loaded(Path cfg) { Modules m = new Modules(cfg); m.load(); return m; }

    /** Strict parse: fails on NaN/Infinity, syntax errors or trailing text. */
    private static JsonElement strictJson(Path file) throws IOException {
        // Strict mode makes NaN, Infinity or malformed text in a saved file fail the test instead
        // of being accepted leniently.
        JsonReader r = new JsonReader(new StringReader(Files.readString(file)));
        r.setStrictness(Strictness.STRICT);
        JsonElement e = new Gson().getAdapter(JsonElement.class).read(r);
        // Reaching END_DOCUMENT after one value proves that no text follows it.
        assertEquals(JsonToken.END_DOCUMENT, r.peek());
        return e;
    }

    @Test
    void twoProfilesSurviveSaveAndLoad() {
        Path cfg = dir.resolve("config/prince-client.json");
        Modules m = new Modules(cfg);
        m.state(CLOCK).x = .3;
        // These values go to Default. PvP is then created as a copy and made active, and it gets
        // CPS and zoom 6, so the two profiles differ in both.
        m.setEnabled(FPS, true); m.setNumber("zoom", 3); m.setAccent(0x123456);
        m.createProfile("PvP", true);
        m.setEnabled(CPS, true); m.setNumber("zoom", 6);

        Modules back = loaded(cfg);
        assertEquals(List.of("Default", "PvP"), back.profileNames());
        assertEquals("PvP", back.activeProfile());
        assertTrue(back.isEnabled(CPS) && back.isEnabled(FPS));
        assertEquals(6, back.getNumber("zoom", 0));
        back.selectProfile("Default");
        assertFalse(back.isEnabled(CPS));
        assertTrue(back.isEnabled(FPS));
        assertEquals(3, back.getNumber("zoom", 0));
        // The accent was set with no alpha byte and reads back with alpha ff: 0x123456 becomes
        // 0xff123456.
        assertEquals(0xff123456, back.accent());
        assertEquals(.3, back.state(CLOCK).x);
    }

    @Test
    void rejectedFileKeepsDefaultsAndIsBackedUpOnNextSave() throws IOException {
        String good = "\"active\":\"P\",\"profiles\":{\"P\":{\"states\":{\"FPS\":{\"enabled\":true}}}}";
        // The three rejected files are: the body cut off after 40 characters, an unknown schema 2,
        // and a file with no active name and an empty profile map.
        String[] rejected = { "{\"schema\":1," + good.substring(0, 40), "{\"schema\":2," + good + "}",
            "{\"schema\":1,\"profiles\":{}}" };
        for (int i = 0; i < rejected.length; i++) {
            Path cfg = dir.resolve(i + "/prince-client.json");
            Files.createDirectories(cfg.getParent());
            Files.writeString(cfg, rejected[i]);
            Modules m = loaded(cfg);
            assertEquals(List.of("Default"), m.profileNames(), rejected[i]);
            assertFalse(m.isEnabled(FPS), rejected[i]);
            // Loading alone must neither rewrite nor move the rejected file.
            assertEquals(rejected[i], Files.readString(cfg), "not touched before a save");

            m.setEnabled(CLOCK, true);
            m.setEnabled(ZOOM, true);
            List<Path> baks = new ArrayList<>();
            try (DirectoryStream<Path> s = Files.newDirectoryStream(cfg.getParent(), "prince-client.json.rejected-*.bak")) { s.forEach(baks::add); }
            // Two setters run, but only the first save makes a backup, so the glob must find
            // exactly one file.
            assertEquals(1, baks.size(), "one backup, on the first save only: " + baks);
            assertEquals(rejected[i], Files.readString(baks.get(0)));
            // After the backup, the file is replaced with valid strict JSON.
            strictJson(cfg);
            assertTrue(loaded(cfg).isEnabled(CLOCK));
        }
    }

    @Test
    void loadClampsPositionsScaleAndColourAndDropsNonFiniteNumbers() throws IOException {
        Path cfg = dir.resolve("prince-client.json");
        Files.writeString(cfg, "{\"schema\":1,\"active\":\"D\",\"profiles\":{\"D\":{\"states\":{"
            + "\"FPS\":{\"x\":-2,\"y\":5,\"scale\":9,\"color\":255},"
            + "\"CLOCK\":{\"x\":NaN,\"y\":Infinity,\"scale\":-Infinity},"
            + "\"MEMORY\":{\"scale\":0.1},\"GONE\":{\"x\":NaN}},"
            + "\"numbers\":{\"zoom\":NaN,\"hour\":-Infinity,\"ok\":2.5}}}}");
        Modules m = loaded(cfg);
        assertEquals("D", m.activeProfile(), "file with non-finite values is accepted");
        Modules.State fps = m.state(FPS), clock = m.state(CLOCK);
        Modules.State clockDefault = new Modules(dir.resolve("unused.json")).state(CLOCK);
        // Positions are clamped to 0 to 1 and scale to 0.5 to 3: x -2 becomes 0, y 5 becomes 1,
        // scale 9 becomes 3, and MEMORY's 0.1 rises to 0.5.
        assertArrayEquals(new double[] { 0, 1, 3 }, new double[] { fps.x, fps.y, fps.scale });
        // Colour 255 has no alpha byte and is read back as the opaque 0xff0000ff.
        assertEquals(0xff0000ff, fps.color);
        // Non-finite coordinates fall back to the defaults of a store that was never loaded, and a
        // non-finite scale falls back to 1.
        assertArrayEquals(new double[] { clockDefault.x, clockDefault.y, 1 }, new double[] { clock.x, clock.y, clock.scale });
        assertEquals(.5, m.state(MEMORY).scale);
        // The NaN entry is dropped, so the caller's fallback of 4 is returned.
        assertEquals(4, m.getNumber("zoom", 4));
        assertEquals(2.5, m.getNumber("ok", 0));

        m.setEnabled(FPS, true); // the save must succeed: nothing non-finite is left to write
        String saved = strictJson(cfg).toString();
        assertFalse(saved.contains("zoom") || saved.contains("hour"), saved);
        assertTrue(loaded(cfg).isEnabled(FPS));
    }

    @Test
    void legacyPropertiesAreImportedOnceWhenJsonIsMissing() throws IOException {
        Path cfg = dir.resolve("config/prince-client.json"), legacy = cfg.resolveSibling("prince-client.properties");
        Files.createDirectories(cfg.getParent());
        // Only the value true enables a feature, so ZOOM=yes stays off.
        Files.writeString(legacy, "FPS=true\nCLOCK=false\nZOOM=yes\n");
        Modules m = loaded(cfg);
        assertTrue(m.isEnabled(FPS));
        assertFalse(m.isEnabled(CLOCK) || m.isEnabled(ZOOM) || m.isEnabled(CPS));
        assertTrue(strictJson(cfg).toString().contains("FPS"), "saved as JSON right away");

        // Once the JSON file exists, changes to the legacy file have no effect, because the import
        // runs only while the JSON is missing.
        Files.writeString(legacy, "FPS=false\nCLOCK=true\n");
        Modules again = loaded(cfg);
        assertTrue(again.isEnabled(FPS));
        assertFalse(again.isEnabled(CLOCK));
    }

    @Test
    void profileRules() {
        Modules m = new Modules(dir.resolve("prince-client.json"));
        m.setEnabled(FPS, true); m.setNumber("zoom", 3);
        // Surrounding spaces are trimmed, leaving Copy 1_-, which shows that digits, spaces,
        // hyphens and underscores are accepted.
        m.createProfile("  Copy 1_-  ", true);
        assertEquals(List.of("Default", "Copy 1_-"), m.profileNames());
        assertEquals("Copy 1_-", m.activeProfile());
        assertTrue(m.isEnabled(FPS));
        m.setEnabled(FPS, false); m.setNumber("zoom", 5);
        m.selectProfile("Default");
        // Only the copy was changed, so Default still has FPS on and zoom 3.
        assertTrue(m.isEnabled(FPS), "copy shares no state with its source");
        assertEquals(3, m.getNumber("zoom", 0));

        m.createProfile("Blank", false);
        for (Modules.Feature f : Modules.Feature.values()) assertFalse(m.isEnabled(f), f.name());
        assertEquals(-1, m.getNumber("zoom", -1));

        // Thirty-two characters is the longest accepted name; the 33-character one below is
        // refused.
        m.createProfile("x".repeat(32), false);
        // The refused names are null, empty, blank, too long, containing a slash, an existing
        // name, and an existing name wrapped in spaces.
        for (String bad : new String[] { null, "", "   ", "x".repeat(33), "a/b", "Blank", " Default " })
            assertThrows(IllegalArgumentException.class, () -> m.createProfile(bad, false), String.valueOf(bad));
        // The four profiles are Default, Copy 1_-, Blank and the 32-character name; none of the
        // refused calls added a profile.
        assertEquals(4, m.profileNames().size());

        m.selectProfile("Blank");
        assertTrue(m.deleteProfile("Default"));
        assertEquals("Blank", m.activeProfile(), "deleting another profile keeps the active one");
        assertTrue(m.deleteProfile("Blank"));
        // Deleting the active profile makes the first remaining profile active.
        assertEquals("Copy 1_-", m.activeProfile(), "first remaining");
        assertFalse(m.deleteProfile("nope"));
        assertTrue(m.deleteProfile("x".repeat(32)));
        assertFalse(m.deleteProfile("Copy 1_-"), "last profile is never deleted");
        assertEquals(List.of("Copy 1_-"), m.profileNames());
    }
}
