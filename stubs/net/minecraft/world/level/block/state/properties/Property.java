// Stand-in for the host, Minecraft 1.21.1: a block state property.
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String getName) {}
