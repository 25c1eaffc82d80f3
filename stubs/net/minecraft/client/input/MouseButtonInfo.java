// Stand-in for Minecraft 26.1's mouse button with its modifier bits.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {}
