// Stand-in for the host, Minecraft 1.21.1: render state switches, which draw nothing here.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    /**
     * Empty here; the game's sets the GPU's depth and blend state.
     */
    public static void disableDepthTest() {}

    public static void enableDepthTest() {}

    public static void enableBlend() {}

    public static void defaultBlendFunc() {}
}
