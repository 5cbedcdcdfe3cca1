/*
 * Creates the mod's three items through one deferred register under the "galdera_flashlight"
 * namespace. register must be called with the mod event bus so the entries are created during
 * registry setup. The DeferredItem holders can be resolved only after that. Both lights take their
 * durability from their own MAX_BATTERY, so the damage bar shows their charge.
 */
package com.galdera.flashlight.item;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("galdera_flashlight");

    public static final DeferredItem<FlashlightItem> FLASHLIGHT =
            ITEMS.registerItem(
                    "flashlight",
                    FlashlightItem::new,
                    new Item.Properties()
                            .stacksTo(1)
                            .durability(FlashlightItem.MAX_BATTERY)
            );
    /**
     * The battery has no durability and stacks to 16, and each recharge consumes one.
     */
    public static final DeferredItem<BatteryItem> BATTERY =
            ITEMS.registerItem(
                    "battery",
                    BatteryItem::new,
                    new Item.Properties()
                            .stacksTo(16)
            );
    /**
     * Setting durability also limits the stack size to one, so the headlamp needs no separate
     * stacksTo.
     */
    public static final DeferredItem<HeadlampItem> HEADLAMP =
            ITEMS.registerItem(
                    "headlamp",
                    HeadlampItem::new,
                    new Item.Properties()
                            .durability(HeadlampItem.MAX_BATTERY)
            );

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
