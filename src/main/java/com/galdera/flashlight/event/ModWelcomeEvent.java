/*
 * Welcomes each player once, on their first login. On the server game bus it reads a boolean flag
 * from a compound stored in the player's persistent data. If the flag is unset, it sends three
 * chat lines: a plain thank-you, a bold multi-colored title line, and a clickable underlined line
 * that opens a web link. It then writes the flag back so that later logins return at the early
 * check.
 */
package com.galdera.flashlight.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(
        modid = "galdera_flashlight",
        bus = EventBusSubscriber.Bus.GAME
)
public class ModWelcomeEvent {

    @SubscribeEvent
    public static void onPlayerLogin(
            PlayerEvent.PlayerLoggedInEvent playerEvent) {

        Player player = playerEvent.getEntity();

        // getPersistentData is the NeoForge per-entity tag that is saved with the player, so the
        // flag outlasts logout.
        CompoundTag persistentData = player.getPersistentData();
        // When the key is missing, getCompound returns a new empty tag that is not attached to
        // persistentData, which is why the final step puts it back.
        CompoundTag compound =
                persistentData.getCompound("PlayerPersisted");

        String idTag = "galdera_flashlight_welcomed";
        // getBoolean yields false for a missing key, so a player with no stored data is treated as
        // not yet welcomed.
        boolean isMessageShown = compound.getBoolean(idTag);

        if (isMessageShown) return;

        player.sendSystemMessage(Component.literal("Thanks For Downloading The Mod"));

        // The root is an empty literal with three colored children; the bold style set on the root
        // is inherited by each child, because the children set only a color.
        player.sendSystemMessage(
                Component.literal("")

                        .append(
                                Component.literal("Example")
                                        .withStyle(
                                                Style.EMPTY.withColor(
                                                        TextColor.fromRgb(0xFF55FF)
                                                )
                                        )
                        )

                        .append(
                                Component.literal("Maker")
                                        .withStyle(
                                                Style.EMPTY.withColor(
                                                        TextColor.fromRgb(0x55FFFF)
                                                )
                                        )
                        )

                        .append(
                                Component.literal(" Flashlight 1.1")
                                        .withStyle(
                                                Style.EMPTY.withColor(
                                                        TextColor.fromRgb(0xFFFF55)
                                                )
                                        )
                        )

                        .withStyle(s -> s.withBold(true))
        );

        // The click action opens the given link in the player's browser after the usual chat-link
        // confirmation, and hovering shows the tooltip text.
        player.sendSystemMessage(
                Component.literal("Click Me!")
                        .withStyle(style ->
                                style
                                        .withColor(TextColor.fromRgb(0xFF0000))
                                        .withBold(true)
                                        .withUnderlined(true)
                                        .withClickEvent(
                                                new ClickEvent(
                                                        ClickEvent.Action.OPEN_URL,
                                                        "https://channel.example/@ExampleMaker"
                                                )
                                        )
                                        .withHoverEvent(
                                                new HoverEvent(
                                                        HoverEvent.Action.SHOW_TEXT,
                                                        Component.literal("Open YouTube Channel")
                                                )
                                        )
                        )
        );

        // The flag is set only after all three messages are sent, so a login that ends early
        // leaves it unset.
        compound.putBoolean(idTag, true);
        // Required because the compound may be the detached empty tag from getCompound; without
        // this put, the flag would be lost and the greeting would repeat.
        persistentData.put("PlayerPersisted", compound);
    }
}
