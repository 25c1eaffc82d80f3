// Stand-in for Minecraft 26.1's camera render state: what the view bobbing reads of the player.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
    public float hurtTime, hurtDuration, walkDist, bob;
}
