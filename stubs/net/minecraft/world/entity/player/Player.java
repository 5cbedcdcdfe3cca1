// Stand-in for the host, Minecraft 1.21.1: a player with a hotbar, off hand and head slot, a look, the
// messages and sounds it got, and the host's tick. One player object serves client and server.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Player extends Entity {
    public final ItemStack[] items = new ItemStack[9];
    public int selected;
    public Vec3 position = new Vec3(0.5, 0, 0.5);
    public Vec3 look = new Vec3(0, 0, 1);
    public final List<Component> actionBar = new ArrayList<>();
    public final List<Component> chat = new ArrayList<>();
    private ItemStack offhand = ItemStack.EMPTY;
    private ItemStack head = ItemStack.EMPTY;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final Abilities abilities = new Abilities();

    public Player(Level level) {
        this.level = level;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return position.x();
    }

    public double getY() {
        return position.y();
    }

    public double getZ() {
        return position.z();
    }

    public Vec3 getEyePosition() {
        // Fixed standing eye height; the real one follows the pose, lower when crouching.
        return position.add(new Vec3(0, 1.62, 0));
    }

    public Vec3 getLookAngle() {
        return look;
    }

    public boolean isUnderWater() {
        return level.getBlockState(BlockPos.containing(getEyePosition())).getFluidState().is(FluidTags.WATER);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemStack getMainHandItem() {
        return items[selected];
    }

    public ItemStack getOffhandItem() {
        return offhand;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : offhand;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> getMainHandItem();
            case OFFHAND -> offhand;
            case HEAD -> head;
        };
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> items[selected] = stack;
            case OFFHAND -> offhand = stack;
            case HEAD -> head = stack;
        }
    }

    public void displayClientMessage(Component message, boolean onActionBar) {
        (onActionBar ? actionBar : chat).add(message);
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    /** Marches from the eye along the look to the first block with a shape, and the face it entered by. */
    public HitResult pick(double range, float partialTick, boolean hitFluids) {
        Vec3 eye = getEyePosition();
        BlockPos last = BlockPos.containing(eye);
        // hitFluids and partialTick are ignored and water is always passed through; the real pick
        // stops on fluid when hitFluids is true.
        for (double distance = 0; distance <= range; distance += 0.01) {
            Vec3 point = eye.add(look.scale(distance));
            BlockPos pos = BlockPos.containing(point);
            BlockState state = level.getBlockState(pos);
            if (!state.isAir() && !state.is(Blocks.WATER) && !(state.getBlock() instanceof LightBlock)) {
                int dx = Integer.signum(last.x() - pos.x()), dy = Integer.signum(last.y() - pos.y());
                Direction face = dx != 0 ? Direction.fromDelta(dx, 0, 0) : dy != 0 ? Direction.fromDelta(0, dy, 0)
                        : Direction.fromDelta(0, 0, Integer.signum(last.z() - pos.z()));
                return new BlockHitResult(point, face, pos);
            }
            last = pos;
        }
        return new HitResult(HitResult.Type.MISS, eye.add(look.scale(range)));
    }

    /** The host's tick: advances the game time, ticks the carried stacks, then posts the player tick. */
    public void tick() {
        // The real player tick does not advance the game time; the level does.
        level.gameTime++;
        for (int slot = 0; slot < items.length; slot++) items[slot].inventoryTick(level, this, slot, slot == selected);
        // The real inventory tick numbers the off hand 0 and the head 3 within their own lists,
        // not 40 and 39.
        offhand.inventoryTick(level, this, 40, false);
        head.inventoryTick(level, this, 39, false);
        // Only Post is posted; NeoForge also posts PlayerTickEvent.Pre at the start of the real
        // tick.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    public static class Abilities {
        public boolean instabuild;
    }
}
