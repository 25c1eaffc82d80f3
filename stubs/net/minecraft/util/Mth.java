// Stand-in for Minecraft 26.1's maths helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
}
