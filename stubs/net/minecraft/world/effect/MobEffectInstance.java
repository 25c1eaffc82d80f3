// Stand-in for Minecraft 26.1's active effect: counts down one tick at a time unless infinite.
package net.minecraft.world.effect;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final String descriptionId;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(String descriptionId, int duration, int amplifier) { this.descriptionId = descriptionId; this.duration = duration; this.amplifier = amplifier; }

    public String getDescriptionId() { return descriptionId; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }
    /** Returns false once the effect has run out. */
    public boolean tick() { if (!isInfiniteDuration() && duration > 0) duration--; return isInfiniteDuration() || duration > 0; }
}
