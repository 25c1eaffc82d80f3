// Stand-in for Minecraft 26.1's entity: a position, a facing and a bounding box.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Identifier type;
    private final UUID uuid = UUID.randomUUID();
    protected final Level level;
    protected double x, y, z;
    protected float yRot, xRot;
    /**
     * Every entity here gets the player's 0.6 by 1.8 size; in the game size comes from the entity
     * type.
     */
    protected float width = 0.6F, height = 1.8F;
    private boolean sprinting, shiftKeyDown;

    public Entity(Identifier type, Level level) { this.type = type; this.level = level; }

    /**
     * Always the type's translation; the game shows a custom name first when one is set.
     */
    public Component getName() { return Component.translatable("entity." + type.getNamespace() + "." + type.getPath()); }
    public UUID getUUID() { return uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getYRot() { return yRot; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public Vec3 getEyePosition() { return new Vec3(x, y + height * 0.85, z); }
    /** The unit vector of where the entity looks. */
    public Vec3 getLookAngle() { double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot); return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch)); }
    public AABB getBoundingBox() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
}
