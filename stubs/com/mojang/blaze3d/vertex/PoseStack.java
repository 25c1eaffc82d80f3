// Stand-in for Minecraft 26.1's PoseStack: a stack of JOML 4x4 matrices for world rendering.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;

import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class PoseStack {
    private final ArrayDeque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f())); }

    public void pushPose() { poses.push(new Pose(new Matrix4f(last().pose()))); }
    public void popPose() { poses.pop(); }
    public Pose last() { return poses.peek(); }
    public void translate(float x, float y, float z) { last().pose().translate(x, y, z); }
    public void mulPose(Quaternionfc rotation) { last().pose().rotate(rotation); }

    /**
     * Unlike Minecraft's Pose, no normal matrix is kept.
     */
    public record Pose(Matrix4f pose) {}
}
