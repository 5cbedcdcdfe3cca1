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
        CompoundTag persistentData = data.m_128469_(Player.PERSISTED_NBT_TAG);

        if (!persistentData.m_128471_("galdera_flashlight_welcomed")) {
            player.m_213846_(
                    Component.m_237113_("Thanks For Downloading The Mod")
            );
            player.m_213846_(Component.m_237113_("")
                    .m_7220_(Component.m_237113_("Acme")
                            .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFF55FF))))
                    .m_7220_(Component.m_237113_("Works")
                            .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x55FFFF))))
                    .m_7220_(Component.m_237113_(" Flashlight 1.0.0")
                            .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFFFF55))))
                    .m_130938_(style -> style.m_131136_(true)));


            player.m_213846_(Component.m_237113_("Click Me!")
                    .m_130948_(Style.f_131099_
                            .m_131148_(TextColor.m_131266_(0xFF0000))
                            .m_131136_(true).m_131162_(true)
                            .m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.youtube.com/@ExampleCreator"))
                            .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("Open YouTube Channel")))));


            persistentData.m_128379_("galdera_flashlight_welcomed", true);
            data.m_128365_(Player.PERSISTED_NBT_TAG, persistentData);
        }
    }
}
