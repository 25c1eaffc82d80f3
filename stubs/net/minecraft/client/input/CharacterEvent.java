// Stand-in for Minecraft 26.1's typed character event.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {}
