/*
 * Implements a handheld light. Its on/off state is a boolean in the stack's custom data, and its
 * charge is the stack's damage, running from 0 (full) to MAX_BATTERY. use toggles the light and
 * refuses when the battery is dead. On the server, inventoryTick drains one damage per tick while
 * the light is on and held, and switches it off when it leaves the hands or runs dead. The tooltip
 * turns the remaining damage headroom into a colored percentage.
 */
package com.galdera.flashlight.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class FlashlightItem extends Item {

    /**
     * At one damage per tick, a full flashlight that stays on reaches the dead cut-off of 2999
     * after 2999 ticks.
     */
    public static final int MAX_BATTERY = 3000;

    public FlashlightItem(Properties properties) {
        super(properties);
    }

    /** Reads the "is_on" boolean from the item's custom data tag. */
    public static boolean isOn(ItemStack stack) {
        // A stack with no custom data falls back to EMPTY and reads as off; copyTag copies the
        // whole tag on each call.
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        return data.contains("is_on") && data.copyTag().getBoolean("is_on");
    }

    /** Persists the on/off state into the item's custom data tag. */
    public static void setOn(ItemStack stack, boolean on) {
        // CustomData.update copies the current tag, applies the change and stores the result back
        // on the stack, so other keys in the tag are kept.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean("is_on", on));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    // Only play the re-equip animation when the slot changes, not on every data update.
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        // Dead from MAX_BATTERY - 1 (2999) on, which matches inventoryTick and BatteryItem; the
        // flag is forced off on both sides so a dead light never stays lit.
        if (stack.getDamageValue() >= MAX_BATTERY - 1) {
            if (level.isClientSide) {
                player.displayClientMessage(
                        Component.literal("§4✖ Battery Dead"), true);
            }
            setOn(stack, false);
            return InteractionResultHolder.fail(stack);
        }
        // The toggle runs on both sides; the client change gives instant feedback and the server
        // copy is the one that is saved.
        boolean newState = !isOn(stack);
        setOn(stack, newState);

        if (level.isClientSide) {
            // Toggle ON: high click. Toggle OFF: low click.
            float pitch = newState ? 1.2f : 0.8f;
            level.playLocalSound(
                    player.getX(), player.getY(), player.getZ(),
                    SoundEvents.UI_BUTTON_CLICK.value(),
                    SoundSource.PLAYERS,
                    0.6f, pitch, false
            );

            player.displayClientMessage(
                    Component.literal(newState ? "§6☀ Flashlight ON" : "§7⏻ Flashlight OFF"),
                    true // action bar
            );
        }

        // consume is returned on both sides, so the click is handled without the hand-swing
        // success result.
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
        // Draining and auto-off run on the server only, and the result reaches the client through
        // stack syncing.
        if (level.isClientSide) return;
        if (!(entity instanceof Player player)) return;

        // If the flashlight is on but NOT in either hand, turn it off
        if (isOn(stack)) {
            // isSelected is true only for the selected hotbar slot; the off-hand test compares
            // item and components rather than identity.
            boolean inMainHand = isSelected;
            boolean inOffHand  = ItemStack.isSameItemSameComponents(stack, player.getOffhandItem());
            if (!inMainHand && !inOffHand) {
                setOn(stack, false);
                return;
            }

            // Drain 1 damage per tick while on
            int newDamage = stack.getDamageValue() + 1;
            stack.setDamageValue(newDamage);

            // Battery depleted — turn off and notify player
            if (newDamage >= MAX_BATTERY - 1 ) {
                setOn(stack, false);
                player.displayClientMessage(
                        Component.literal("§4✖ Battery Dead"), true);
            }
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Example: damage 1500 leaves 1500, which gives 50%; that is not above 50, so it shows
        // yellow. Damage 2400 gives 20%, which shows red.
        int remaining = MAX_BATTERY - stack.getDamageValue();
        int percent = (remaining * 100) / MAX_BATTERY;
        String color = percent > 50 ? "§a" : percent > 20 ? "§e" : "§c";
        tooltipComponents.add(Component.literal("§7Power: " + color + percent + "%"));
    }
}
