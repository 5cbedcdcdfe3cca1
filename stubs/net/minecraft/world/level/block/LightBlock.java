// Stand-in for the host, Minecraft 1.21.1: the invisible light block, with a light level and waterlogging.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public class LightBlock extends Block {
    public static final Property<Integer> LEVEL = new Property<>("level");

    public LightBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockState defaultBlockState() {
        return new BlockState(this, Map.of(LEVEL, 15, BlockStateProperties.WATERLOGGED, false));
    }
}
