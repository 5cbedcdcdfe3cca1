/*
 * Registers the mod's single creative-mode tab through a deferred register, which creates the tab
 * only once register has attached it to an event bus. The tab's icon and contents both read
 * ModItems registry objects, so those must be resolvable when the tab is built or shown.
 */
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
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "galdera_flashlight");

    public static final RegistryObject<CreativeModeTab> FLASHLIGHT_TAB = CREATIVE_MODE_TABS.register("flashlight_tab", () ->
            CreativeModeTab.builder()
                    .icon(() -> {
                        // Set the icon to be the flashlight
                        ItemStack icon = new ItemStack(ModItems.FLASHLIGHT.get());
                        // Setting "is_on" on this icon stack shows the flashlight in its on state,
                        // while the stacks listed in the tab carry no such tag.
                        icon.getOrCreateTag().putBoolean("is_on", true); // Apply the "turned on" state
                        return icon;
                    })
                    .title(Component.translatable("creativetab.galdera_flashlight"))
                    .displayItems((parameters, output) -> {
                        output.accept(ModItems.FLASHLIGHT.get());
                        output.accept(ModItems.BATTERY.get());
                    })
                    .build());

    /**
     * Must be called with the mod event bus; until then no tab is registered and FLASHLIGHT_TAB
     * cannot resolve.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
