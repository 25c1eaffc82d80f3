// Stand-in for Minecraft 26.1's InputConstants: the key table that maps key names such as
// "key.keyboard.u" to GLFW key codes and back.
package com.mojang.blaze3d.platform;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    public static final int KEY_U = GLFW.GLFW_KEY_U;
    private static final Map<String, Key> NAMES = new LinkedHashMap<>();
    private static boolean listed;

    private InputConstants() {}

    public enum Type {
        KEYSYM("key.keyboard"), MOUSE("key.mouse");
        private final String prefix;
        private final Map<Integer, Key> keys = new LinkedHashMap<>();
        Type(String prefix) { this.prefix = prefix; }
        public Key getOrCreate(int value) { return keys.computeIfAbsent(value, v -> new Key(prefix + "." + keyName(this, v), this, v)); }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;
        private Key(String name, Type type, int value) { this.name = name; this.type = type; this.value = value; NAMES.put(name, this); }
        public String getName() { return name; }
        public Type getType() { return type; }
        public int getValue() { return value; }
        // Letters and digits show their own character; other keys are translated by name.
        public Component getDisplayName() {
            String shortName = name.substring(type.prefix.length() + 1);
            return shortName.length() == 1 ? Component.literal(shortName.toUpperCase()) : Component.translatable(name);
        }
    }

    /** Looks a key up by its full name, "key.keyboard.right.shift" or "key.mouse.left". */
    public static Key getKey(String name) {
        // Only the keys keyName spells out and mouse buttons 0 to 2 are listed, so any other name
        // throws here, while the game's table covers every GLFW key and also accepts numbered
        // names.
        if (!listed) { listed = true; for (int code = 32; code <= GLFW.GLFW_KEY_LAST; code++) if (!keyName(Type.KEYSYM, code).isEmpty()) Type.KEYSYM.getOrCreate(code); for (int b = 0; b < 3; b++) Type.MOUSE.getOrCreate(b); }
        Key key = NAMES.get(name);
        if (key == null) throw new IllegalArgumentException("Unknown key: " + name);
        return key;
    }

    private static String keyName(Type type, int code) {
        if (type == Type.MOUSE) return code == 0 ? "left" : code == 1 ? "right" : code == 2 ? "middle" : Integer.toString(code + 1);
        if (code >= GLFW.GLFW_KEY_A && code <= GLFW.GLFW_KEY_Z || code >= GLFW.GLFW_KEY_0 && code <= GLFW.GLFW_KEY_9) return String.valueOf((char) Character.toLowerCase(code));
        return switch (code) {
            case GLFW.GLFW_KEY_SPACE -> "space"; case GLFW.GLFW_KEY_MINUS -> "minus"; case GLFW.GLFW_KEY_EQUAL -> "equal";
            case GLFW.GLFW_KEY_ESCAPE -> "escape"; case GLFW.GLFW_KEY_ENTER -> "enter"; case GLFW.GLFW_KEY_TAB -> "tab";
            case GLFW.GLFW_KEY_BACKSPACE -> "backspace"; case GLFW.GLFW_KEY_DELETE -> "delete";
            case GLFW.GLFW_KEY_RIGHT -> "right"; case GLFW.GLFW_KEY_LEFT -> "left"; case GLFW.GLFW_KEY_DOWN -> "down"; case GLFW.GLFW_KEY_UP -> "up";
            case GLFW.GLFW_KEY_PAGE_UP -> "page.up"; case GLFW.GLFW_KEY_PAGE_DOWN -> "page.down"; case GLFW.GLFW_KEY_HOME -> "home"; case GLFW.GLFW_KEY_END -> "end";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "left.shift"; case GLFW.GLFW_KEY_LEFT_CONTROL -> "left.control"; case GLFW.GLFW_KEY_LEFT_ALT -> "left.alt";
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> "right.shift"; case GLFW.GLFW_KEY_RIGHT_CONTROL -> "right.control"; case GLFW.GLFW_KEY_RIGHT_ALT -> "right.alt";
            default -> "";
        };
    }
}
