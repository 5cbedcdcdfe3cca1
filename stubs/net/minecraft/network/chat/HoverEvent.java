// Stand-in for the host, Minecraft 1.21.1: the text shown while hovering chat text.
package net.minecraft.network.chat;

public record HoverEvent(Action getAction, Component getValue) {
    public enum Action { SHOW_TEXT }
}
