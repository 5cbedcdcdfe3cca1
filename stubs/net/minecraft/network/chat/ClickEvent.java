// Stand-in for the host, Minecraft 1.21.1: what clicking chat text does.
package net.minecraft.network.chat;

public record ClickEvent(Action getAction, String getValue) {
    public enum Action { OPEN_URL }
}
