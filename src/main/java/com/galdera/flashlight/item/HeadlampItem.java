/*
 * Implements a wearable head-slot light. Its on/off flag is stored under its own custom-data key,
 * and its charge is the stack's damage out of MAX_BATTERY. On the server, inventoryTick forces the
 * lamp off when it is not the exact stack in the head slot or when it is dead. While it is lit, it
 * drains one damage every DRAIN_INTERVAL_TICKS game ticks, warns when the charge is low and
 * announces when the battery dies. The static helpers are shared with the key handler and the
 * battery. The tooltip shows charge, state and shift-only detail.
 */
package com.galdera.flashlight.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class HeadlampItem extends Item implements Equipable {

    /**
     * Halves the drain rate compared with the flashlight, so a full lamp lasts roughly 5998 ticks
     * before reaching the 2999 cut-off.
     */
    public static final int DRAIN_INTERVAL_TICKS = 2;
    public static final int MAX_BATTERY = 3000;

    public HeadlampItem(Properties properties) {
        super(properties);
    }

    @Override
    public EquipmentSlot getEquipmentSlot() {
        return EquipmentSlot.HEAD;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entityIn, int slotId, boolean isSelected) {
        // Server only; the on/off flag and the damage reach the client through stack syncing.
        if (level.isClientSide) return;
        if (!(entityIn instanceof Player player)) return;

        boolean worn = isWornByPlayer(stack, player);
        boolean depleted = stack.getDamageValue() >= MAX_BATTERY - 1;

        // Not worn or depleted: force off, and announce if it died while worn and on
        if (!worn || depleted) {
            boolean wasOn = isOn(stack);
            setOn(stack, false);
            // The burnout message and sound play only when the lamp was lit while worn and dead;
            // taking the lamp off while it is on turns it off silently.
            if (depleted && worn && wasOn) {
                player.displayClientMessage(Component.literal("§4✖ Headlamp battery dead"), true);
                // With a null player on the server, the sound is sent to every nearby client,
                // including the wearer.
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.REDSTONE_TORCH_BURNOUT, SoundSource.PLAYERS, 0.8f, 1.0f);
            }
            return;
        }

        // Lamp is on and worn and has battery — drain 1 durability every DRAIN_INTERVAL_TICKS
        if (!isOn(stack)) return;
        // World game time is used instead of a per-stack counter, so every lamp drains on the same
        // even ticks, and odd ticks return here.
        if (level.getGameTime() % DRAIN_INTERVAL_TICKS != 0L) return;

        int newDamage = stack.getDamageValue() + 1;
        stack.setDamageValue(newDamage);

        // Example: newDamage 2700 gives (300*100)/3000 = 10, which is low enough to warn.
        int percentLeft = ((MAX_BATTERY - newDamage) * 100) / MAX_BATTERY;
        // Drain happens only on even ticks, and 60 is a multiple of 2, so the warning repeats once
        // every 60 ticks while the charge is at or below 10%.
        if (percentLeft <= 10 && level.getGameTime() % 60L == 0L) {
            player.displayClientMessage(
                    Component.literal("§e⚠ Headlamp battery low! (" + percentLeft + "%)"), true);
        }

        if (newDamage >= MAX_BATTERY - 1) {
            setOn(stack, false);
            player.displayClientMessage(Component.literal("§4✖ Headlamp battery dead"), true);
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.REDSTONE_TORCH_BURNOUT, SoundSource.PLAYERS, 0.8f, 1.0f);
        }
    }

    public static boolean isWornByPlayer(ItemStack stack, Player player) {
        // Identity check: only this exact stack in the head slot counts as worn.
        return player.getItemBySlot(EquipmentSlot.HEAD) == stack;
    }

    /**
     * Uses the key "headlamp_on", separate from the flashlight's "is_on" key; a missing tag reads
     * as off.
     */
    public static boolean isOn(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        return data.contains("headlamp_on") && data.copyTag().getBoolean("headlamp_on");
    }

    public static void setOn(ItemStack stack, boolean on) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean("headlamp_on", on));
    }

    /**
     * Integer division truncates: damage 0 gives 100, damage 1 gives 99 and the dead cut-off of
     * 2999 gives 0.
     */
    public static int chargePercent(ItemStack stack) {
        return ((MAX_BATTERY - stack.getDamageValue()) * 100) / MAX_BATTERY;
    }

    // Only play the re-equip animation when the slot changes, not on every data update.
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {

        int pct = chargePercent(stack);
        // Above 50% shows green, above 20% yellow, and anything else red.
        String color = pct > 50 ? "§a" : pct > 20 ? "§e" : "§c";
        tooltipComponents.add(Component.literal("§7Power: " + color + pct + "%"));

        boolean on = isOn(stack);
        tooltipComponents.add(Component.literal(on ? "§6☀ ON" : "§7⏻ OFF"));

        if (Screen.hasShiftDown()) {

            tooltipComponents.add(
                    Component.translatable(
                            "tooltip.galdera_flashlight.headlamp.info"
                    ).withStyle(ChatFormatting.AQUA)
            );

            tooltipComponents.add(
                    Component.translatable(
                            "tooltip.galdera_flashlight.headlamp.use_case"
                    ).withStyle(ChatFormatting.YELLOW)
            );

            tooltipComponents.add(
                    Component.literal(
                            "§7Press §fH §7(rebindable) to toggle"
                    ).withStyle(ChatFormatting.GRAY)
            );

        } else {

            tooltipComponents.add(
                    Component.translatable(
                            "tooltip.galdera_flashlight.headlamp.hold_shift"
                    ).withStyle(ChatFormatting.GRAY)
            );
        }

        // Appends the base item's lines after the power, state and help lines.
        super.appendHoverText(
                stack,
                context,
                tooltipComponents,
                tooltipFlag
        );
    }
}
