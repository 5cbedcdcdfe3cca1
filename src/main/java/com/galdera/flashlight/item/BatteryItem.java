/*
 * Lets a battery fully recharge a light. use looks first for a flashlight in the other hand, then
 * for a headlamp worn on the head, and hands the chosen stack to tryRecharge. tryRecharge refuses
 * any target that is not yet dead and explains why on the client. For a dead target it resets the
 * damage to zero on the server and consumes one battery outside creative mode, while the client
 * plays a sound and shows a message. The tooltip shows detail lines only while shift is held.
 */
package com.galdera.flashlight.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class BatteryItem extends Item {

    public BatteryItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand interactionHand) {
        ItemStack battery = player.getItemInHand(interactionHand);

        // The battery may be held in either hand, so the target is searched in whichever hand is
        // not using it.
        InteractionHand otherHand = interactionHand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack otherHandItem = player.getItemInHand(otherHand);

        // A flashlight in the other hand wins over a worn headlamp; when both are present, only
        // the flashlight is considered.
        if (otherHandItem.getItem() instanceof FlashlightItem) {
            return tryRecharge(level, player, battery, otherHandItem, "Flashlight");
        }

        ItemStack head = player.getItemBySlot(EquipmentSlot.HEAD);
        if (head.getItem() instanceof HeadlampItem) {
            return tryRecharge(level, player, battery, head, "Headlamp");
        }

        // pass lets other interactions handle the click when there is no flashlight or headlamp to
        // charge.
        return InteractionResultHolder.pass(battery);
    }

    /**
     * Charge is stored as damage: 0 means full and MAX_BATTERY - 1 or more means dead.
     * FlashlightItem.MAX_BATTERY is used for both targets, and both items declare 3000.
     */
    private InteractionResultHolder<ItemStack> tryRecharge(Level level, Player player, ItemStack battery, ItemStack target, String targetName) {
        int damage = target.getDamageValue();
        int maxDamage = FlashlightItem.MAX_BATTERY;

        // Check if the target is NOT depleted by comparing its current damage to its maximum capacity.
        // A target counts as dead from maxDamage - 1 on, so only recharge once it is truly dead.
        if (damage < maxDamage - 1) {
            if (level.isClientSide) {
                // Feedback is client-only; the fail result below leaves the target untouched on both sides.
                int remainingPercent = ((maxDamage - damage) * 100) / maxDamage;
                // Integer division means only damage 0 reports 100; for example, damage 1 gives
                // (2999*100)/3000 = 99 and damage 1500 gives 50.
                if (remainingPercent == 100) {
                    player.displayClientMessage(Component.literal("§e⚠ " + targetName + " is already full"), true);
                } else {
                    player.displayClientMessage(Component.literal("§e⚠ " + targetName + " still has " + remainingPercent + "% — let it die first"), true);
                }
            }
            // fail is returned on both sides, so neither the battery nor the target changes.
            return InteractionResultHolder.fail(battery);
        }

        // Stack changes are made only on the server, which syncs the new damage and battery count
        // to the client.
        if (!level.isClientSide) {
            // Set the target's damage to 0 (representing a full charge).
            target.setDamageValue(0);

            // Reduce the battery stack by one.
            if (!player.getAbilities().instabuild) { // Only consume if not in creative mode
                battery.shrink(1);
            }
        } else {
            // playLocalSound is heard only by this client, at pitch 1.2, so the server does not
            // broadcast a second copy.
            level.playLocalSound(
                    player.getX(),
                    player.getY(),
                    player.getZ(),
                    SoundEvents.IRON_GOLEM_REPAIR,
                    SoundSource.PLAYERS,
                    1.0f,
                    1.2f,
                    false
            );

            player.displayClientMessage(Component.literal("§a⚡ " + targetName + " recharged!"), true);
        }

        // sidedSuccess gives success on the client, which swings the arm, and consume on the
        // server.
        return InteractionResultHolder.sidedSuccess(battery, level.isClientSide());
    }

    @Override
    public void appendHoverText(
            ItemStack stack,
            TooltipContext context,
            List<Component> tooltipComponents,
            TooltipFlag tooltipFlag
    ) {
        if (Screen.hasShiftDown()) {

            tooltipComponents.add(
                    Component.translatable(
                            "tooltip.galdera_flashlight.battery.info"
                    ).withStyle(ChatFormatting.AQUA)
            );

            tooltipComponents.add(
                    Component.translatable(
                            "tooltip.galdera_flashlight.battery.use_case"
                    ).withStyle(ChatFormatting.YELLOW)
            );

        } else {

            tooltipComponents.add(
                    Component.translatable(
                            "tooltip.galdera_flashlight.battery.hold_shift"
                    ).withStyle(ChatFormatting.GRAY)
            );
        }

        // Called after the custom lines so that the base item's tooltip lines come below them.
        super.appendHoverText(
                stack,
                context,
                tooltipComponents,
                tooltipFlag
        );
    }
}
