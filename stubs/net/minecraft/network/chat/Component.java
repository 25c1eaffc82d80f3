// Stand-in for Minecraft 26.1's text component: literal or translated text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

@FunctionalInterface
public interface Component {
    String getString();

    static Component literal(String text) { return () -> text; }
    static Component empty() { return literal(""); }
    static Component translatable(String key) { return () -> Language.getInstance().getOrDefault(key); }
}
