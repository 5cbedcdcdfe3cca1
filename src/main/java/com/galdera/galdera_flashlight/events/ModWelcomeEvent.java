/*
 * On login, sends a one-time welcome of three chat messages, then sets a flag in the player's
 * persisted NBT so later logins skip them. The annotation registers the static handler on the
 * event bus for this mod id.
 */
package com.galdera.galdera_flashlight.events;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "galdera_flashlight")
public class ModWelcomeEvent {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        CompoundTag data = player.getPersistentData();
        // getCompound returns an empty tag when the key is absent, so on a first login the flag
        // reads as false.
        CompoundTag persistentData = data.getCompound(Player.PERSISTED_NBT_TAG);

        if (!persistentData.getBoolean("galdera_flashlight_welcomed")) {
            player.sendSystemMessage(
                    Component.literal("Thanks For Downloading The Mod")
            );
            // An empty literal acts as the parent of three colored parts, and the bold style set
            // on the parent is inherited by each part.
            player.sendSystemMessage(Component.literal("")
                    .append(Component.literal("Acme")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFF55FF))))
                    .append(Component.literal("Works")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0x55FFFF))))
                    .append(Component.literal(" Flashlight 1.0.0")
                            .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xFFFF55))))
                    .withStyle(style -> style.withBold(true)));


            player.sendSystemMessage(Component.literal("Click Me!")
                    .withStyle(Style.EMPTY
                            .withColor(TextColor.fromRgb(0xFF0000))
                            .withBold(true).withUnderlined(true)
                            .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.youtube.com/@ExampleCreator"))
                            .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Open YouTube Channel")))));


            persistentData.putBoolean("galdera_flashlight_welcomed", true);
            // On a first login the sub-tag came from getCompound as a new tag not stored in data,
            // so without this put the flag is lost and the welcome repeats.
            data.put(Player.PERSISTED_NBT_TAG, persistentData);
        }
    }
}
