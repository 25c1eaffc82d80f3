// Stand-in for Minecraft 26.1's text box: typing, Backspace and Delete, cursor and selection,
// a maximum length, a hint while empty and a responder told of every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32, cursorPos, highlightPos, textColor = 0xFFE0E0E0;
    private boolean textShadow = true;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); this.font = font; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setHint(Component hint) { this.hint = hint; }
    public void setTextShadow(boolean textShadow) { this.textShadow = textShadow; }
    public void setTextColor(int color) { textColor = color; }
    public void setHighlightPos(int pos) { highlightPos = Math.max(0, Math.min(value.length(), pos)); }
    public void moveCursorToEnd(boolean select) { cursorPos = value.length(); if (!select) highlightPos = cursorPos; }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) { value = value.substring(0, maxLength); onValueChange(); }
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorToEnd(false);
        onValueChange();
    }

    /** Replaces the selection with the text, as much of it as the maximum length allows. */
    public void insertText(String text) {
        int start = Math.min(cursorPos, highlightPos), end = Math.max(cursorPos, highlightPos);
        // Only characters below 32 and 127 are dropped here; the game's filter also drops the
        // section sign.
        String filtered = text.codePoints().filter(c -> c >= 32 && c != 127).collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
        int room = maxLength - value.length() + (end - start);
        if (filtered.length() > room) filtered = filtered.substring(0, Math.max(0, room));
        value = value.substring(0, start) + filtered + value.substring(end);
        cursorPos = highlightPos = start + filtered.length();
        onValueChange();
    }

    private void deleteChars(int direction) {
        if (cursorPos == highlightPos) {
            int other = Math.max(0, Math.min(value.length(), cursorPos + direction));
            if (other == cursorPos) return;
            highlightPos = other;
        }
        insertText("");
    }

    private void onValueChange() { if (responder != null) responder.accept(value); }

    /**
     * Control with C, V or X does nothing here, unlike the game's text box, which copies, pastes
     * and cuts through the clipboard.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!isFocused() || !active) return false;
        switch (event.key()) {
            case GLFW.GLFW_KEY_BACKSPACE -> deleteChars(-1);
            case GLFW.GLFW_KEY_DELETE -> deleteChars(1);
            case GLFW.GLFW_KEY_LEFT -> { cursorPos = Math.max(0, cursorPos - 1); if (!event.hasShiftDown()) highlightPos = cursorPos; }
            case GLFW.GLFW_KEY_RIGHT -> { cursorPos = Math.min(value.length(), cursorPos + 1); if (!event.hasShiftDown()) highlightPos = cursorPos; }
            case GLFW.GLFW_KEY_HOME -> { cursorPos = 0; if (!event.hasShiftDown()) highlightPos = 0; }
            case GLFW.GLFW_KEY_END -> moveCursorToEnd(event.hasShiftDown());
            case GLFW.GLFW_KEY_A -> { if (!event.hasControlDownWithQuirk()) return false; moveCursorToEnd(false); highlightPos = 0; }
            default -> { return false; }
        }
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!isFocused() || !active) return false;
        insertText(Character.toString(event.codepoint()));
        return true;
    }

    /**
     * A click always puts the cursor at the end here; the game's text box puts it at the character
     * under the mouse.
     */
    @Override public void onClick(net.minecraft.client.input.MouseButtonEvent event, boolean doubleClick) { moveCursorToEnd(false); }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // No cursor or selection highlight is drawn here, unlike the game's text box.
        graphics.fill(getX(), getY(), getRight(), getBottom(), isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(getX() + 1, getY() + 1, getRight() - 1, getBottom() - 1, 0xFF000000);
        int textY = getY() + (height - 8) / 2;
        if (value.isEmpty() && hint != null && !isFocused()) graphics.text(font, hint.getString(), getX() + 4, textY, 0xFF707070, textShadow);
        else graphics.text(font, font.plainSubstrByWidth(value, width - 8), getX() + 4, textY, textColor, textShadow);
    }
}
