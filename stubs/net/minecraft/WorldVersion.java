// Stand-in for Minecraft 26.1's game version.
package net.minecraft;

public record WorldVersion(String name) {}
