// Stand-in for the game's pose stack: the 2D scale and translation of what is drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    // Each pose: scale x, scale y, translate x, translate y
    private final Deque<double[]> poses = new ArrayDeque<>();

    public PoseStack() {
        this.poses.push(new double[] { 1.0, 1.0, 0.0, 0.0 });
    }

    public void pushPose() {
        this.poses.push(this.poses.peek().clone());
    }

    public void popPose() {
        this.poses.pop();
    }

    public void translate(double x, double y, double z) {
        double[] pose = this.poses.peek();
        pose[2] += pose[0] * x;
        pose[3] += pose[1] * y;
    }

    public void scale(float x, float y, float z) {
        double[] pose = this.poses.peek();
        pose[0] *= x;
        pose[1] *= y;
    }

    // Where a rectangle lands on screen under the current pose
    public String place(double x, double y, double width, double height) {
        double[] pose = this.poses.peek();
        return String.format("at %d,%d size %dx%d", Math.round(pose[0] * x + pose[2]), Math.round(pose[1] * y + pose[3]),
                Math.round(pose[0] * width), Math.round(pose[1] * height));
    }
}
