/*
 * Handles the headlamp toggle payload by queuing work onto the main thread. There it checks that
 * the sending player wears a headlamp that still has charge, flips its on state, plays a click at
 * the player's position and shows a status message. A dead battery stops the toggle and shows a
 * warning instead.
 */
package com.galdera.flashlight.network;

import com.galdera.flashlight.item.HeadlampItem;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ModPayloadHandler {

    public static void handleToggleHeadlamp(ToggleHeadlampPayload payload, IPayloadContext context) {
        // The item stack is read and changed only inside this queued task, which runs on the main
        // thread rather than the network thread.
        context.enqueueWork(() -> {
            Player sender = context.player();
            if (sender == null) return;

            ItemStack head = sender.getItemBySlot(EquipmentSlot.HEAD);
            if (!(head.getItem() instanceof HeadlampItem)) return;

            // Dead battery check
            boolean isDead = head.getDamageValue() >= HeadlampItem.MAX_BATTERY - 1;
            // The battery counts as dead one step before full damage: if MAX_BATTERY were 100, a
            // damage value of 99 would already block toggling.
            if (isDead) {
                // Passing true shows the text above the hotbar instead of in chat.
                sender.displayClientMessage(Component.literal("§4✖ Headlamp battery dead"), true);
                return;
            }

            boolean newState = !HeadlampItem.isOn(head);
            HeadlampItem.setOn(head, newState);

            // Server-side sound feedback
            float pitch = newState ? 1.2f : 0.8f;
            // With a null player argument, every nearby player hears the sound, including the
            // sender; the higher pitch marks switching on.
            sender.level().playSound(null,
                    sender.getX(), sender.getY(), sender.getZ(),
                    SoundEvents.UI_BUTTON_CLICK.value(), SoundSource.PLAYERS,
                    0.6f, pitch);

            sender.displayClientMessage(Component.literal(newState ? "§6☀ Headlamp ON" : "§7⏻ Headlamp OFF"), true);
        });
    }
}
