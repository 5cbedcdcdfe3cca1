// Stand-in for the host, Minecraft 1.21.1: a block.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    public Block(Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() {
        // A new state with no properties on each call, unlike Minecraft's one shared default
        // state.
        return new BlockState(this, Map.of());
    }
}
