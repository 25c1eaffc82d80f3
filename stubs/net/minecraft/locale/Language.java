// Stand-in for Minecraft 26.1's language table: every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    private Language() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // Reads these English files from the class path on first use; the game's client language
        // comes from resource packs for the chosen language.
        for (String namespace : new String[] {"minecraft", "princeclient"}) {
            URL url = loader.getResource("assets/" + namespace + "/lang/en_us.json");
            if (url == null) continue;
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject entries = JsonParser.parseReader(in).getAsJsonObject();
                entries.keySet().forEach(key -> table.put(key, entries.get(key).getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static Language getInstance() { return instance == null ? instance = new Language() : instance; }

    /** An unknown key shows as itself, as in the game. */
    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
