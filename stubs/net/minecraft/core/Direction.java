// Stand-in for Minecraft 26.1's horizontal directions.
package net.minecraft.core;

public enum Direction {
    SOUTH("south"), WEST("west"), NORTH("north"), EAST("east");
    private final String name;
    Direction(String name) { this.name = name; }
    public String getName() { return name; }
    /** Yaw 0 faces south, 90 west, 180 north, 270 east. */
    public static Direction fromYRot(double yRot) { return values()[Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)]; }
}
