// Stand-in for the host, Minecraft 1.21.1: the fluid in a block: water or none.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public record FluidState(boolean water) {
    public boolean isEmpty() {
        return !water;
    }

    public boolean is(TagKey<FluidState> tag) {
        return water && tag.equals(FluidTags.WATER);
    }
}
