package com.galdera.flashlight.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "galdera_flashlight");

    public static final RegistryObject<CreativeModeTab> FLASHLIGHT_TAB = CREATIVE_MODE_TABS.register("flashlight_tab", () ->
            CreativeModeTab.builder()
                    .m_257737_(() -> {
                        // Set the icon to be the flashlight
                        ItemStack icon = new ItemStack(ModItems.FLASHLIGHT.get());
                        icon.m_41784_().m_128379_("is_on", true); // Apply the "turned on" state
                        return icon;
                    })
                    .m_257941_(Component.m_237115_("creativetab.galdera_flashlight"))
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(ModItems.FLASHLIGHT.get());
                        output.m_246326_(ModItems.BATTERY.get());
                    })
                    .m_257652_());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
