// Stand-in for Minecraft 26.1's local player: moves with the held movement keys at walking,
// sprinting or sneaking speed; sprinting needs the sprint key and forward movement.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;
    public float walkDist, bob;
    private boolean onFire;

    public LocalPlayer(Minecraft minecraft, Level level) { super(level); this.minecraft = minecraft; setPos(0.5, 64, 0.5); }

    public boolean isOnFire() { return onFire; }
    public void setOnFire(boolean onFire) { this.onFire = onFire; }

    @Override
    public void tick() {
        super.tick();
        Options options = minecraft.options;
        int forward = (options.keyUp.isDown() ? 1 : 0) - (options.keyDown.isDown() ? 1 : 0);
        int strafe = (options.keyLeft.isDown() ? 1 : 0) - (options.keyRight.isDown() ? 1 : 0);
        setShiftKeyDown(options.keyShift.isDown());
        if (forward <= 0 || isShiftKeyDown()) setSprinting(false);
        else if (options.keySprint.isDown()) setSprinting(true);
        double speed = (isSprinting() ? 0.2806 : 0.2158) * (isShiftKeyDown() ? 0.3 : 1.0);
        double length = Math.hypot(forward, strafe), yaw = Math.toRadians(getYRot());
        double dx = 0, dz = 0;
        if (length > 0) {
            double f = forward / length * speed, s = strafe / length * speed;
            dx = s * Math.cos(yaw) - f * Math.sin(yaw);
            dz = f * Math.cos(yaw) + s * Math.sin(yaw);
        }
        // Moves the player straight by setPos with no gravity, friction or collision, unlike the
        // game, where movement goes through physics and collision checks.
        setPos(getX() + dx, getY(), getZ() + dz);
        double moved = Math.hypot(dx, dz);
        walkDist += (float) moved * 0.6F;
        bob += ((float) Math.min(0.1, moved) - bob) * 0.4F;
    }
}
