/*
 * Keeps per-profile settings for a fixed set of client features and stores them as pretty-printed
 * JSON through Gson. A Store holds named Profiles and the name of the active one. Each Profile
 * maps feature names to State records, plus free-form numeric settings and an accent colour. Every
 * mutator edits the active profile in memory and then calls save, which rewrites the whole file.
 * load is meant to run first: it validates and repairs the file, falls back to a legacy properties
 * file when no JSON exists, and on any other failure keeps the current settings and flags the file
 * for backup.
 */
package io.prince.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class Modules {
	public enum Category { HUD, RENDER, CONTROLS }
	public enum Feature {
		FPS("FPS", "Live frames per second", Category.HUD),
		COORDINATES("Coordinates", "Position and dimension", Category.HUD),
		KEYSTROKES("Keystrokes", "Movement keys and mouse buttons", Category.HUD),
		CPS("Click counter", "Left and right clicks per second", Category.HUD),
		PING("Ping", "Server latency in milliseconds", Category.HUD),
		ARMOR_STATUS("Armor status", "Equipped armor and durability", Category.HUD),
		POTION_EFFECTS("Potion effects", "Active effects and time remaining", Category.HUD),
		DIRECTION("Direction", "Compass heading and facing", Category.HUD),
		CLOCK("Clock", "Your local time", Category.HUD),
		SPEED("Speed", "Horizontal movement in blocks per second", Category.HUD),
		MEMORY("Memory", "Java heap use", Category.HUD),
		BIOME("Biome", "The biome at your position", Category.HUD),
		DAY_COUNTER("Day counter", "Current world day", Category.HUD),
		SERVER_ADDRESS("Server", "Current server or single-player world", Category.HUD),
		PLAYTIME("Session time", "Time spent in this game session", Category.HUD),
		DURABILITY("Held item", "Held item name and remaining durability", Category.HUD),
		ITEM_COUNTER("Item counter", "Count of the held item in your inventory", Category.HUD),
		TARGET_INFO("Target info", "The block or entity you are looking at", Category.HUD),
		LIGHT_LEVEL("Light level", "Block and sky light at your position", Category.HUD),
		SATURATION("Food status", "Client-reported hunger and saturation", Category.HUD),
		STOPWATCH("Stopwatch", "Start or pause with the stopwatch key", Category.HUD),
		REACH("Reach display", "Distance of your most recent attack", Category.HUD),
		FULLBRIGHT("Fullbright", "Brighten your local world rendering", Category.RENDER),
		ZOOM("Zoom", "Hold the zoom key to look closer", Category.RENDER),
		CROSSHAIR("Crosshair", "A configurable crosshair", Category.RENDER),
		NO_HURT_CAM("Steady damage camera", "Disable the damage-camera tilt", Category.RENDER),
		STATIC_FOV("Static FOV", "Keep a steady field of view while moving", Category.RENDER),
		TIME_CHANGER("Local time", "Choose the displayed time of day", Category.RENDER),
		WEATHER_CHANGER("Clear weather", "Hide local rain and thunder", Category.RENDER),
		LOW_FIRE("Low fire", "Lower the first-person fire overlay", Category.RENDER),
		NO_BOBBING("Steady view", "Disable walking view bobbing", Category.RENDER),
		PARTICLE_FILTER("Reduced particles", "Use Minecraft's minimal particle setting", Category.RENDER),
		TOGGLE_SPRINT("Toggle sprint", "Toggle sprint with the sprint key", Category.CONTROLS),
		TOGGLE_SNEAK("Toggle sneak", "Toggle sneak with the sneak key", Category.CONTROLS);
		private final String title, description; private final Category category;
		Feature(String title, String description, Category category) { this.title = title; this.description = description; this.category = category; }
		public String title() { return title; } public String description() { return description; } public Category category() { return category; }
		public boolean isHud() { return category == Category.HUD; }
	}
	/**
	 * Per-feature display settings; load clamps x and y to 0..1 and scale to 0.5..3, and forces
	 * the colour's alpha byte to 0xff.
	 */
	public static final class State { public boolean enabled; public double x, y, scale = 1; public int color = 0xfff2f0ea; public boolean background = true; }
	private static final class Profile { Map<String, State> states = new LinkedHashMap<>(); Map<String, Double> numbers = new LinkedHashMap<>(); int accent = 0xffff874c; }
	/**
	 * load rejects any file whose schema is not 1, and any file whose profile map is missing or
	 * empty.
	 */
	private static final class Store { int schema = 1; String active = "Default"; Map<String, Profile> profiles = new LinkedHashMap<>(); }
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * rejectedConfig is set when an existing regular file failed to load, so the next successful
	 * save copies it to a backup before overwriting it.
	 */
	private final Path config; private Store store = defaults(); private boolean rejectedConfig;
	public Modules() { this(FabricLoader.getInstance().getConfigDir().resolve("prince-client.json")); }
	/**
	 * Made absolute so that getParent, used by save, and resolveSibling, used by loadLegacy, work
	 * even for a bare file name.
	 */
	Modules(Path config) { this.config = config.toAbsolutePath(); }
	private static Store defaults() { Store value = new Store(); value.profiles.put("Default", new Profile()); return value; }
	/**
	 * Relies on store.active naming an existing profile; load, selectProfile, createProfile and
	 * deleteProfile each keep that true.
	 */
	private Profile profile() { return store.profiles.get(store.active); }
	/**
	 * Missing entries are created and stored on first access; for example SPEED (ordinal 9) starts
	 * at x = .025 + 1 × .31 = .335, y = .04 + 1 × .105 = .145.
	 */
	public State state(Feature f) { return profile().states.computeIfAbsent(f.name(), ignored -> defaultState(f)); }
	// Lays features out in columns of eight, with a few hand-placed exceptions
	private static State defaultState(Feature f) { State s = new State(); s.x = .025 + (f.ordinal() / 8) * .31; s.y = .04 + (f.ordinal() % 8) * .105; if (f == Feature.COORDINATES) s.y = .23; if (f == Feature.KEYSTROKES) { s.x = .76; s.y = .5; } if (f == Feature.CPS) s.y = .48; return s; }
	public boolean isEnabled(Feature f) { return state(f).enabled; }
	public void toggle(Feature f) { setEnabled(f, !isEnabled(f)); }
	public void setEnabled(Feature f, boolean enabled) { state(f).enabled = enabled; save(); }
	/**
	 * Restores position, scale, background and colour to their defaults but leaves the enabled
	 * flag as it was.
	 */
	public void resetLayout(Feature f) { State old = state(f), fresh = defaultState(f); old.x = fresh.x; old.y = fresh.y; old.scale = 1; old.background = true; old.color = fresh.color; save(); }
	/**
	 * A stored NaN or infinite value is treated the same as a missing key and yields the fallback.
	 */
	public double getNumber(String key, double fallback) { Double value = profile().numbers.get(key); return value == null || !Double.isFinite(value) ? fallback : value; }
	public void setNumber(String key, double value) { if (!Double.isFinite(value)) throw new IllegalArgumentException("Setting must be finite"); profile().numbers.put(key, value); save(); }
	/**
	 * OR-ing with 0xff000000 forces full opacity, so 0x00ff874c is stored and returned as
	 * 0xffff874c.
	 */
	public int accent() { return profile().accent | 0xff000000; } public void setAccent(int color) { profile().accent = color | 0xff000000; save(); }
	public String activeProfile() { return store.active; } public List<String> profileNames() { return List.copyOf(store.profiles.keySet()); }
	public void selectProfile(String name) { if (!store.profiles.containsKey(name)) throw new IllegalArgumentException("Unknown profile"); store.active = name; save(); }
	/**
	 * The name is trimmed before the check, so "  My Kit " becomes "My Kit"; copying goes through
	 * a JSON round trip so the new profile shares no maps with the current one, and the new
	 * profile becomes active.
	 */
	public void createProfile(String name, boolean copyCurrent) { name = name == null ? "" : name.trim(); if (!name.matches("[A-Za-z0-9 _-]{1,32}") || store.profiles.containsKey(name)) throw new IllegalArgumentException("Use a unique name, 1–32 letters, numbers, spaces, _ or -"); Profile value = copyCurrent ? GSON.fromJson(GSON.toJson(profile()), Profile.class) : new Profile(); store.profiles.put(name, value); store.active = name; save(); }
	/**
	 * Refuses to remove the last profile; if the active one is deleted, the first remaining
	 * profile in insertion order becomes active.
	 */
	public boolean deleteProfile(String name) { if (store.profiles.size() == 1 || !store.profiles.containsKey(name)) return false; store.profiles.remove(name); if (name.equals(store.active)) store.active = store.profiles.keySet().iterator().next(); save(); return true; }
	/**
	 * Builds a separate candidate and assigns it to store only after every check passes, so any
	 * exception leaves the previous settings in place.
	 */
	public void load() {
		Store candidate;
		try (Reader in = Files.newBufferedReader(config)) {
			candidate = GSON.fromJson(in, Store.class);
			// Thrown exceptions here and below are caught by the RuntimeException handler, which
			// logs the message and sets rejectedConfig.
			if (candidate == null || candidate.schema != 1 || candidate.profiles == null || candidate.profiles.isEmpty()) throw new IllegalArgumentException("Unsupported or empty configuration");
			for (var entry : candidate.profiles.entrySet()) {
				// One profile with a null or over-32-character name rejects the whole file, not
				// just that entry.
				if (entry.getKey() == null || entry.getKey().length() > 32 || entry.getValue() == null) throw new IllegalArgumentException("Invalid profile");
				Profile p = entry.getValue(); if (p.states == null) p.states = new LinkedHashMap<>(); if (p.numbers == null) p.numbers = new LinkedHashMap<>();
				// Drops null and non-finite numbers so getNumber never sees them.
				p.numbers.entrySet().removeIf(e -> e.getValue() == null || !Double.isFinite(e.getValue()));
				// Names that are not Feature constants fall back to a plain State; for example x =
				// 1.4 becomes 1, x = NaN becomes the feature's default x, and scale = 5 becomes 3.
				for (var setting : p.states.entrySet()) { State s = setting.getValue(); if (s == null) continue; State fallback; try { fallback = defaultState(Feature.valueOf(setting.getKey())); } catch (IllegalArgumentException ignored) { fallback = new State(); } s.x = finiteClamp(s.x, 0, 1, fallback.x); s.y = finiteClamp(s.y, 0, 1, fallback.y); s.scale = finiteClamp(s.scale, .5, 3, 1); s.color |= 0xff000000; }
			}
			// Repairs a missing or unknown active name by choosing the first profile in file
			// order.
			if (!candidate.profiles.containsKey(candidate.active)) candidate.active = candidate.profiles.keySet().iterator().next();
		} catch (NoSuchFileException ignored) { loadLegacy(); return; } catch (IOException | RuntimeException ex) { rejectedConfig = Files.isRegularFile(config); System.err.println("Prince Client: unable to load config: " + ex.getMessage()); return; }
		// Reached only after a full successful read, so the rejected flag from an earlier failure
		// is cleared.
		store = candidate; rejectedConfig = false;
	}
	/**
	 * Clamps finite values into [min, max] and replaces NaN or infinity with the fallback; for
	 * example finiteClamp(-0.2, 0, 1, .5) gives 0.
	 */
	private static double finiteClamp(double value, double min, double max, double fallback) { return Double.isFinite(value) ? Math.max(min, Math.min(max, value)) : fallback; }
	/**
	 * Only runs when the JSON file does not exist; each feature is enabled when its property reads
	 * "true" in any letter case, and the final save writes the JSON file so later loads skip this
	 * path.
	 */
	private void loadLegacy() { Properties legacy = new Properties(); try (InputStream in = Files.newInputStream(config.resolveSibling("prince-client.properties"))) { legacy.load(in); } catch (NoSuchFileException ignored) { return; } catch (IOException | IllegalArgumentException ex) { System.err.println("Prince Client: unable to read legacy settings: " + ex.getMessage()); return; } for (Feature f : Feature.values()) state(f).enabled = Boolean.parseBoolean(legacy.getProperty(f.name(), "false")); save(); }
	// Writes to a temporary file first, keeps a copy of a rejected config, then replaces the config
	public void save() { Path temporary = null; try { Files.createDirectories(config.getParent()); temporary = Files.createTempFile(config.getParent(), "prince-settings-", ".tmp"); Files.writeString(temporary, GSON.toJson(store)); if (rejectedConfig && Files.exists(config)) { Path backup = Files.createTempFile(config.getParent(), config.getFileName() + ".rejected-", ".bak"); try { Files.copy(config, backup, StandardCopyOption.REPLACE_EXISTING); } catch (IOException ex) { Files.deleteIfExists(backup); throw ex; } System.err.println("Prince Client: preserved rejected settings in " + backup.getFileName()); } try { Files.move(temporary, config, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE); } catch (AtomicMoveNotSupportedException ignored) { Files.move(temporary, config, StandardCopyOption.REPLACE_EXISTING); } rejectedConfig = false; } catch (IOException | RuntimeException ex) { System.err.println("Prince Client: unable to save config: " + ex.getMessage()); } finally { if (temporary != null) try { Files.deleteIfExists(temporary); } catch (IOException ignored) {} } }
}
