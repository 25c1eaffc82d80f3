// Stand-in for Minecraft 26.1's GUI drawing: draws through its JOML pose into an image at the GUI
// scale and records every text it draws, in order, for the host's "show" command.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D canvas;
    private final int guiWidth, guiHeight, scale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> texts = new ArrayList<>();

    public GuiGraphicsExtractor(int guiWidth, int guiHeight, int scale) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        this.scale = scale;
        image = new BufferedImage(guiWidth * scale, guiHeight * scale, BufferedImage.TYPE_INT_RGB);
        canvas = image.createGraphics();
        canvas.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        // Text is drawn in the platform's monospaced font at 8 pixels per GUI unit, not the game's
        // bitmap font, so its drawn width need not match Font.width.
        canvas.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8 * scale));
    }

    public BufferedImage image() { return image; }
    public List<String> texts() { return texts; }
    public int guiWidth() { return guiWidth; }
    public int guiHeight() { return guiHeight; }
    public Matrix3x2fStack pose() { return pose; }

    private Vector2f at(float x, float y) { return pose.transformPosition(new Vector2f(x, y)); }

    private void rect(int x1, int y1, int x2, int y2, java.awt.Paint paint) {
        Vector2f a = at(x1, y1), b = at(x2, y2);
        int left = Math.round(Math.min(a.x, b.x) * scale), top = Math.round(Math.min(a.y, b.y) * scale);
        int right = Math.round(Math.max(a.x, b.x) * scale), bottom = Math.round(Math.max(a.y, b.y) * scale);
        canvas.setPaint(paint);
        canvas.fillRect(left, top, right - left, bottom - top);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) { rect(x1, y1, x2, y2, new Color(color, true)); }

    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
        Vector2f a = at(x1, y1), b = at(x1, y2);
        rect(x1, y1, x2, y2, new GradientPaint(0, a.y * scale, new Color(top, true), 0, b.y * scale, new Color(bottom, true)));
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void text(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text.isEmpty() || (color >>> 24) == 0) return;
        Vector2f p = at(x, y);
        texts.add(Math.round(p.x) + "," + Math.round(p.y) + " " + text);
        if (dropShadow) { canvas.setColor(new Color((color & 0xFCFCFC) >> 2)); canvas.drawString(text, (p.x + 1) * scale, (p.y + 8) * scale); }
        canvas.setColor(new Color(color, true));
        canvas.drawString(text, p.x * scale, (p.y + 7) * scale);
    }

    public void centeredText(Font font, String text, int x, int y, int color) { text(font, text, x - font.width(text) / 2, y, color, true); }

    public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color, boolean dropShadow) {
        for (String line : font.split(text.getString(), width)) { text(font, line, x, y, color, dropShadow); y += font.lineHeight; }
    }

    /** Items draw as a plain square coloured by their name. */
    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | stack.getHoverName().getString().hashCode() & 0x7F7F7F | 0x404040);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) { String count = Integer.toString(stack.getCount()); text(font, count, x + 19 - 2 - font.width(count), y + 6 + 3, 0xFFFFFFFF, true); }
        if (stack.isDamageableItem() && stack.getDamageValue() > 0) {
            int width = Math.round(13.0F - stack.getDamageValue() * 13.0F / stack.getMaxDamage());
            fill(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            // The bar is always green here, while the game shades it from green toward red as
            // damage grows.
            fill(x + 2, y + 13, x + 2 + width, y + 14, 0xFF55FF55);
        }
    }
}
