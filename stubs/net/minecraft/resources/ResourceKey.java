// Stand-in for the host, Minecraft 1.21.1: the key of a registry entry, such as a dimension.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {}
