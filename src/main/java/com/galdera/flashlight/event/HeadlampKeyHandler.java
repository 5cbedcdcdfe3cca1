/*
 * Handles the client side of the headlamp controls. It registers two key mappings on the mod bus
 * and polls them once per client tick on the game bus. The tick listener drains every queued press
 * of each key. A config press opens the HUD screen. A toggle press is checked against the worn
 * head item and its charge, and only then sent to the server as a payload.
 */
package com.galdera.flashlight.event;

import com.galdera.flashlight.client.FlashlightHudConfigScreen;
import com.galdera.flashlight.item.HeadlampItem;
import com.galdera.flashlight.network.ToggleHeadlampPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "galdera_flashlight", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class HeadlampKeyHandler {

    /**
     * Both mappings share one category key, so they are listed together in the controls menu; they
     * report clicks only after onRegisterKeyMappings has passed them to the event.
     */
    public static final KeyMapping TOGGLE_HEADLAMP = new KeyMapping("key.galdera_flashlight.toggle_headlamp", 72, "key.categories.galdera_flashlight");
    public static final KeyMapping OPEN_HUD_CONFIG = new KeyMapping("key.galdera_flashlight.hud_config", 75, "key.categories.galdera_flashlight");

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_HEADLAMP);
        event.register(OPEN_HUD_CONFIG);
    }

    /**
     * Key registration is a mod-bus event but client ticks fire on the game bus, so the tick
     * handler has to live in this separate nested subscriber.
     */
    @EventBusSubscriber(modid = "galdera_flashlight", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
    public static class TickListener {
        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft mc = Minecraft.getInstance();

            // Returning before any consumeClick call leaves queued presses untouched while a
            // screen is open or no world is loaded.
            if (mc.screen != null || mc.player == null) return;

            while (OPEN_HUD_CONFIG.consumeClick()) {
                mc.setScreen(new FlashlightHudConfigScreen(null));
            }

            while (TOGGLE_HEADLAMP.consumeClick()) {
                Player player = mc.player;
                ItemStack head = player.getItemBySlot(EquipmentSlot.HEAD);

                // continue rather than return, so the remaining queued toggle presses are still
                // drained this tick.
                if (!(head.getItem() instanceof HeadlampItem)) continue;

                // Uses the same cut-off as HeadlampItem: with MAX_BATTERY 3000, damage 2999 or
                // more counts as dead, and the press is refused locally without contacting the
                // server.
                if (head.getDamageValue() >= HeadlampItem.MAX_BATTERY - 1) {
                    player.displayClientMessage(
                            Component.literal("§4✖ Headlamp battery dead"), true);
                    continue;
                }

                // The payload carries no fields; it only asks the server to toggle, and this
                // handler never changes the stack itself.
                if (mc.getConnection() != null) {
                    PacketDistributor.sendToServer(new ToggleHeadlampPayload());
                }
            }
        }
    }
}
