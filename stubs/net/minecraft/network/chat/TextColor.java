// Stand-in for the host, Minecraft 1.21.1: a text colour.
package net.minecraft.network.chat;

public record TextColor(int getValue) {
    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb);
    }
}
