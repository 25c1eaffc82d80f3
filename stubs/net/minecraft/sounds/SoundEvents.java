// Stand-in for Minecraft 26.1's sound events.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent WEATHER_RAIN = new SoundEvent(Identifier.withDefaultNamespace("weather.rain"));
    private SoundEvents() {}
}
