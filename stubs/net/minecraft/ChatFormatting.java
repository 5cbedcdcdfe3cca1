// Stand-in for the host, Minecraft 1.21.1: the text colours the mod names.
package net.minecraft;

public enum ChatFormatting {
    AQUA(0x55FFFF), YELLOW(0xFFFF55), GRAY(0xAAAAAA);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
