// Stand-in for Minecraft 26.1's key mapping: a named binding to a key that counts presses
// (clicks) and knows whether it is held.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final InputConstants.Key defaultKey;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.defaultKey = type.getOrCreate(keyCode);
        ALL.add(this);
    }

    public KeyMapping(String name, int keyCode, Category category) { this(name, InputConstants.Type.KEYSYM, keyCode, category); }

    /** A press of the key: every mapping bound to it counts a click. */
    public static void click(InputConstants.Key key) { for (KeyMapping m : ALL) if (m.defaultKey == key) m.clickCount++; }
    public static void set(InputConstants.Key key, boolean down) { for (KeyMapping m : ALL) if (m.defaultKey == key) m.setDown(down); }
    /** Opening a screen lets every key go. */
    public static void releaseAll() { for (KeyMapping m : ALL) m.release(); }
    /** Closing the last screen presses again the mappings whose keys are still held. */
    public static void setAll(java.util.function.Predicate<InputConstants.Key> held) { for (KeyMapping m : ALL) if (m.shouldSetOnIngameFocus()) m.setDown(held.test(m.defaultKey)); }
    public static void restoreToggleStatesOnScreenClosed() { for (KeyMapping m : ALL) if (m instanceof ToggleKeyMapping toggle && toggle.shouldRestoreStateOnScreenClosed()) toggle.setDown(true); }

    public boolean consumeClick() { if (clickCount == 0) return false; clickCount--; return true; }
    public boolean isDown() { return isDown; }
    public void setDown(boolean down) { isDown = down; }
    public String getName() { return name; }
    public InputConstants.Key getDefaultKey() { return defaultKey; }
    /**
     * This always names the default key, since this stub has no rebinding; the real mapping saves
     * the key it is currently bound to.
     */
    public String saveString() { return defaultKey.getName(); }
    public Component getTranslatedKeyMessage() { return defaultKey.getDisplayName(); }
    protected boolean shouldSetOnIngameFocus() { return defaultKey.getType() == InputConstants.Type.KEYSYM; }
    protected void release() { clickCount = 0; setDown(false); }

    public record Category(Identifier id) {
        public static final Category MOVEMENT = new Category(Identifier.withDefaultNamespace("movement"));
        public static final Category GAMEPLAY = new Category(Identifier.withDefaultNamespace("gameplay"));
        public static final Category MISC = new Category(Identifier.withDefaultNamespace("misc"));
    }
}
