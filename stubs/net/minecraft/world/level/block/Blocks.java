// Stand-in for the host, Minecraft 1.21.1: the blocks the mod names, and stone to build walls with.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = block();
    public static final Block WATER = block();
    public static final Block ICE = block();
    public static final Block FROSTED_ICE = block();
    public static final Block SNOW = block();
    public static final Block STONE = block();
    public static final Block LIGHT = new LightBlock(BlockBehaviour.Properties.of());

    private static Block block() {
        return new Block(BlockBehaviour.Properties.of());
    }
}
