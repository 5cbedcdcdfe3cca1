// Stand-in for the host, NeoForge 21.1: the client tick.
package net.neoforged.neoforge.client.event;

public abstract class ClientTickEvent {
    public static class Post extends ClientTickEvent {}
}
