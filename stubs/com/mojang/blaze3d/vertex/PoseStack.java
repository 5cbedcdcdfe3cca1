// Stand-in for the host, Minecraft 1.21.1: the pose stack; it keeps its moves with the GUI's draw calls.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class PoseStack {
    private final List<String> calls;

    public PoseStack(List<String> calls) {
        this.calls = calls;
    }

    /**
     * Push and pop do nothing here; the game's saves and restores the matrix.
     */
    public void pushPose() {}

    public void popPose() {}

    public void translate(double x, double y, double z) {
        calls.add(String.format("translate %.0f %.0f", x, y));
    }

    public void scale(float x, float y, float z) {
        calls.add(String.format("scale %.1f", x));
    }
}
