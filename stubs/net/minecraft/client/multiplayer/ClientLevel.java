// Stand-in for Minecraft 26.1's client level: the overworld clock, and weather. Rain plays
// weather sounds and spawns particles each tick; thunder also flashes the sky every second.
package net.minecraft.client.multiplayer;

import java.util.Random;

import net.minecraft.client.ClientClockManager;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.clock.WorldClocks;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Minecraft minecraft;
    private final ClientClockManager clockManager = new ClientClockManager();
    private final Holder<WorldClock> overworldClock = new Holder.Reference<>(WorldClocks.OVERWORLD, new WorldClock());
    private final Random random = new Random();
    private boolean raining, thundering;
    private int skyFlashTime, soundsPlayed, particles;

    public ClientLevel(Minecraft minecraft) { this.minecraft = minecraft; clockManager.setTotalTicks(overworldClock, 1000); }

    @Override public boolean isClientSide() { return true; }
    public ClientClockManager clockManager() { return clockManager; }
    public Holder<WorldClock> overworldClock() { return overworldClock; }
    public long getOverworldClockTime() { return clockManager.getTotalTicks(overworldClock); }
    public void setWeather(boolean raining, boolean thundering) { this.raining = raining || thundering; this.thundering = thundering; }
    public int getSkyFlashTime() { return skyFlashTime; }
    public int soundsPlayed() { return soundsPlayed; }
    public int particles() { return particles; }

    public void tick() {
        clockManager.tick();
        if (skyFlashTime > 0) skyFlashTime--;
        // The sky flashes every 20 clock ticks while it thunders; in the game a flash comes only
        // with each lightning bolt.
        if (thundering && getOverworldClockTime() % 20 == 0) skyFlashTime = 2;
        if (!raining) return;
        var player = minecraft.player;
        playSound(player.getX(), player.getY(), player.getZ(), SoundEvents.WEATHER_RAIN, SoundSource.WEATHER, 0.2F, 1.0F, false, random.nextLong());
        for (int i = 0; i < 10; i++) doAddParticle(false);
    }

    /**
     * Only counts the call; the game's level plays the sound.
     */
    public void playSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay, long seed) { soundsPlayed++; }

    private void doAddParticle(boolean alwaysShow) { if (calculateParticleLevel(alwaysShow) != ParticleStatus.MINIMAL) particles++; }

    private ParticleStatus calculateParticleLevel(boolean alwaysShow) {
        ParticleStatus status = minecraft.options.particles;
        if (alwaysShow && status == ParticleStatus.MINIMAL && random.nextInt(10) == 0) status = ParticleStatus.DECREASED;
        if (status == ParticleStatus.DECREASED && random.nextInt(3) == 0) status = ParticleStatus.MINIMAL;
        return status;
    }
}
