package com.galdera.flashlight.network;

import com.galdera.flashlight.item.HeadlampItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class PacketToggleHeadlamp {

    public static void encode(PacketToggleHeadlamp msg, FriendlyByteBuf buf) {
        // no data needed
    }

    public static PacketToggleHeadlamp decode(FriendlyByteBuf buf) {
        return new PacketToggleHeadlamp();
    }

    public static void handle(PacketToggleHeadlamp msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (sender == null) return;

            ItemStack head = sender.m_6844_(EquipmentSlot.HEAD);
            if (!(head.m_41720_() instanceof HeadlampItem)) return;

            // Dead battery check
            boolean isDead = head.m_41773_() >= 2999;
            if (isDead) {
                sender.m_5661_(Component.m_237113_("§4✖ Headlamp battery dead"), true);
                return;
            }

            boolean newState = !HeadlampItem.isOn(head);
            HeadlampItem.setOn(head, newState);

            // Server-side sound feedback
            float pitch = newState ? 1.2f : 0.8f;
            sender.m_9236_().m_6263_(null,
                    sender.m_20185_(), sender.m_20186_(), sender.m_20189_(),
                    SoundEvents.f_12490_.get(), SoundSource.PLAYERS,
                    0.6f, pitch);

            String msg2 = newState ? "§6☀ Headlamp ON" : "§7⏻ Headlamp OFF";
            sender.m_5661_(Component.m_237113_(msg2), true);
        });
        ctx.setPacketHandled(true);
    }
}
