/*
 * Registers one creative tab that lists the flashlight, headlamp and battery. The tab exists only
 * once register hands the deferred register to the mod bus, and its icon and contents are built
 * lazily, so the items are looked up after ModItems has registered them.
 */
package com.galdera.flashlight;

import com.galdera.flashlight.item.FlashlightItem;
import com.galdera.flashlight.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
   public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS;
   public static final DeferredHolder<CreativeModeTab, CreativeModeTab> FLASHLIGHT_TAB;

   /**
    * Must be called with the mod event bus during mod construction, as the main class does.
    */
   public static void register(IEventBus eventBus) {
      CREATIVE_MODE_TABS.register(eventBus);
   }

   static {
      CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "galdera_flashlight");
      FLASHLIGHT_TAB = CREATIVE_MODE_TABS.register("flashlight_tab", () -> CreativeModeTab.builder().icon(() -> {
               // The icon is a fresh flashlight stack switched on, so the tab shows the lit model.
               ItemStack iconStack = new ItemStack(ModItems.FLASHLIGHT.get());
               FlashlightItem.setOn(iconStack, true);
               return iconStack;
            }).title(Component.translatable("creativetab.galdera_flashlight")).displayItems((parameters, output) -> {
               output.accept(ModItems.FLASHLIGHT.get());
               output.accept(ModItems.HEADLAMP.get());
               output.accept(ModItems.BATTERY.get());
            }).build());
   }
}
