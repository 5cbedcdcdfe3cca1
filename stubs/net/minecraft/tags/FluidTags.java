// Stand-in for the host, Minecraft 1.21.1: the fluid tags the mod names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.FluidState;

public class FluidTags {
    public static final TagKey<FluidState> WATER = new TagKey<>(ResourceLocation.withDefaultNamespace("water"));
}
