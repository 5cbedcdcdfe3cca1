// Stand-in for the host, Minecraft 1.21.1: the shared block state properties the mod names.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final Property<Boolean> WATERLOGGED = new Property<>("waterlogged");
}
