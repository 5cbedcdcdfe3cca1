/*
 * Checks the light blocks that a lit flashlight or headlamp places in the server level where the
 * player looks. Each test builds the scene, calls player.tick() to run the placement, and reads
 * back every mod light block with its level. The cases cover following the look, removal on
 * switch-off or logout, far spots with a dim light ahead, water, ice and the low-battery flicker.
 */
package com.galdera.flashlight;

import static org.junit.jupiter.api.Assertions.*;

import com.galdera.flashlight.example.FlashlightExample;
import com.galdera.flashlight.item.FlashlightItem;
import com.galdera.flashlight.item.HeadlampItem;
import com.galdera.flashlight.item.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class DynamicLightTest {
    private final Player player = FlashlightExample.login();
    private final Level level = player.level();
    private final ItemStack flashlight = new ItemStack(ModItems.FLASHLIGHT.get());
    /**
     * The air block in front of the z = 5 wall, straight ahead of the player's starting position.
     */
    private final BlockPos face = new BlockPos(0, 1, 4);

    /**
     * Only the mod's own light block is collected, so vanilla light blocks placed by a test are
     * not counted.
     */
    private Map<BlockPos, Integer> lights() {
        Map<BlockPos, Integer> lights = new HashMap<>();
        level.blocks.forEach((pos, state) -> {
            if (state.is(GaldeRaFlashlight.FLASHLIGHT_LIGHT.get())) lights.put(pos, state.getValue(LightBlock.LEVEL));
        });
        return lights;
    }

    /**
     * Builds the same wall as FlashlightExample, then puts a lit flashlight in the main hand.
     * Tests still have to tick before any light appears.
     */
    private void holdLitFlashlightBefore(Block wall) {
        for (int x = -2; x <= 2; x++)
            for (int y = 0; y < 4; y++) level.setBlock(new BlockPos(x, y, 5), wall.defaultBlockState(), 3);
        FlashlightItem.setOn(flashlight, true);
        player.setItemSlot(EquipmentSlot.MAINHAND, flashlight);
    }

    @Test
    void lightsTheFaceLookedAtFollowsTheLookAndGoesWhenSwitchedOff() {
        holdLitFlashlightBefore(Blocks.STONE);
        player.tick();
        assertEquals(Map.of(face, 15), lights());
        // Moving one block along x moves the lit spot to (1, 1, 4) on the next tick, and the old
        // spot at the face is gone.
        player.position = new Vec3(1.5, 0, 0.5);
        player.tick();
        assertEquals(Map.of(new BlockPos(1, 1, 4), 15), lights());
        // Logging out removes the light. The next tick places it again because the player and the
        // lit flashlight are still there.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertEquals(Map.of(), lights());
        player.tick(); // back in the same place: lit again
        assertEquals(Map.of(new BlockPos(1, 1, 4), 15), lights());
        FlashlightItem.setOn(flashlight, false);
        player.tick();
        assertEquals(Map.of(), lights());
    }

    @Test
    void farSpotsAreSearchedBackAlongTheLookWithADimLightAhead() {
        FlashlightItem.setOn(flashlight, true);
        player.setItemSlot(EquipmentSlot.OFFHAND, flashlight);
        player.tick();
        // With no wall, a flashlight in the offhand lights a far spot at z = 11 at level 15 and
        // puts a level-4 light at z = 2, close ahead of the player.
        assertEquals(Map.of(new BlockPos(0, 1, 11), 15, new BlockPos(0, 1, 2), 4), lights());
        player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        ItemStack headlamp = new ItemStack(ModItems.HEADLAMP.get());
        HeadlampItem.setOn(headlamp, true);
        player.setItemSlot(EquipmentSlot.HEAD, headlamp);
        player.tick();
        // The headlamp's far spot is at z = 8, nearer than the flashlight's, with the same dim
        // light at z = 2.
        assertEquals(Map.of(new BlockPos(0, 1, 8), 15, new BlockPos(0, 1, 2), 4), lights());
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        player.tick();
        assertEquals(Map.of(), lights());
    }

    @Test
    void lightInWaterIsWaterloggedAndWaterIsPutBack() {
        holdLitFlashlightBefore(Blocks.STONE);
        // Water fills the face. The light placed there is waterlogged, and after switch-off the
        // water block comes back.
        level.setBlock(face, Blocks.WATER.defaultBlockState(), 3);
        player.tick();
        assertEquals(Map.of(face, 15), lights());
        assertTrue(level.getBlockState(face).getValue(BlockStateProperties.WATERLOGGED));
        FlashlightItem.setOn(flashlight, false);
        player.tick();
        assertTrue(level.getBlockState(face).is(Blocks.WATER));
        // a waterlogged block behind a vanilla light block is no water spot: it stays
        BlockState waterloggedStone = Blocks.STONE.defaultBlockState().setValue(BlockStateProperties.WATERLOGGED, true);
        // A waterlogged stone sits behind a vanilla light block at the face. After a lit and an
        // unlit tick, the stone's state is unchanged.
        level.setBlock(new BlockPos(0, 1, 5), waterloggedStone, 3);
        level.setBlock(face, Blocks.LIGHT.defaultBlockState(), 3);
        FlashlightItem.setOn(flashlight, true);
        player.tick();
        FlashlightItem.setOn(flashlight, false);
        player.tick();
        assertEquals(waterloggedStone, level.getBlockState(new BlockPos(0, 1, 5)));
    }

    @Test
    void lightNextToIceIsCappedAt11() {
        holdLitFlashlightBefore(Blocks.ICE);
        player.tick();
        // A light next to ice gets level 11 instead of 15.
        assertEquals(Map.of(face, 11), lights());
    }

    @Test
    void lightsGoWhileTheLowBatteryFlickers() {
        holdLitFlashlightBefore(Blocks.STONE);
        // Damage 2800 leaves about 6.7%, which is in the flicker range. On each of the 40 ticks
        // the light is absent exactly when shouldModelFlicker is true.
        flashlight.setDamageValue(2800);
        int dark = 0;
        for (int tick = 0; tick < 40; tick++) {
            player.tick();
            boolean flicker = GaldeRaFlashlight.shouldModelFlicker(flashlight, level);
            assertEquals(flicker ? Map.of() : Map.of(face, 15), lights());
            if (flicker) dark++;
        }
        assertTrue(dark > 0 && dark < 40);
    }
}
