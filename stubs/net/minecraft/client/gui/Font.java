// Stand-in for Minecraft 26.1's font: the default font's glyph advances, 9 pixels a line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class Font {
    public final int lineHeight = 9;

    private static int advance(int c) {
        if ("i!.,:;|'".indexOf(c) >= 0) return 2;
        if ("l`".indexOf(c) >= 0) return 3;
        if ("It[] ".indexOf(c) >= 0) return 4;
        if ("fk<>\"()*{}".indexOf(c) >= 0) return 5;
        return c == '@' || c == '~' ? 7 : 6;
    }

    public int width(String text) { return text.codePoints().map(Font::advance).sum(); }

    /** The longest start of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int width = 0, end = 0;
        while (end < text.length()) {
            int c = text.codePointAt(end);
            if (width + advance(c) > maxWidth) break;
            width += advance(c);
            end += Character.charCount(c);
        }
        return text.substring(0, end);
    }

    /** Breaks the text at spaces into lines that fit in the width. */
    public List<String> split(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        String line = "";
        for (String word : text.split(" ")) {
            String candidate = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && width(candidate) > maxWidth) { lines.add(line); line = word; } else line = candidate;
        }
        if (!line.isEmpty()) lines.add(line);
        return lines;
    }
}
