/*
 * Checks what starting the mod registers and what logging in shows. The first test covers the
 * light block, the item order, the creative tab, the client config, the toggle payload, the two
 * key mappings and the config-screen factory. The others look closer at the tab's icon and
 * contents, each HUD config value's path, default and range, and the welcome chat, which is sent
 * once per player. start() is guarded, so each test can call it without building the mod twice.
 */
package com.galdera.flashlight;

import static org.junit.jupiter.api.Assertions.*;

import com.galdera.flashlight.client.FlashlightHudConfigScreen;
import com.galdera.flashlight.event.HeadlampKeyHandler;
import com.galdera.flashlight.example.FlashlightExample;
import com.galdera.flashlight.item.FlashlightItem;
import com.galdera.flashlight.item.ModItems;
import com.galdera.flashlight.network.ToggleHeadlampPayload;

import java.util.List;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.LightBlock;
import net.neoforged.fml.config.ModConfig.Type;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startRegistersBlockItemsTabConfigPayloadKeysAndScreen() {
        FlashlightExample.start();
        assertInstanceOf(LightBlock.class, GaldeRaFlashlight.FLASHLIGHT_LIGHT.get());
        assertEquals("galdera_flashlight:flashlight_light", GaldeRaFlashlight.FLASHLIGHT_LIGHT.getId().toString());
        assertEquals(List.of("flashlight", "battery", "headlamp"),
                ModItems.ITEMS.getEntries().stream().map(holder -> holder.getId().getPath()).toList());
        assertEquals("flashlight_tab", ModCreativeModeTabs.FLASHLIGHT_TAB.getId().getPath());
        assertSame(ModConfig.SPEC, FlashlightExample.CONTAINER.configs.get(Type.CLIENT));
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(ToggleHeadlampPayload.TYPE.id()));
        assertEquals("galdera_flashlight:toggle_headlamp", ToggleHeadlampPayload.TYPE.id().toString());
        // Posting a fresh key-mapping event on the mod bus shows that the handler adds the
        // headlamp toggle and then the HUD-config key, in that order.
        RegisterKeyMappingsEvent keys = FlashlightExample.MOD_BUS.post(new RegisterKeyMappingsEvent());
        assertEquals(List.of(HeadlampKeyHandler.TOGGLE_HEADLAMP, HeadlampKeyHandler.OPEN_HUD_CONFIG), keys.mappings);
        IConfigScreenFactory factory = FlashlightExample.CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // The factory builds the config screen even with a null parent.
        assertInstanceOf(FlashlightHudConfigScreen.class, factory.createScreen(FlashlightExample.CONTAINER, null));
    }

    @Test
    void creativeTabShowsLitIconTitleAndItemsInOrder() {
        FlashlightExample.start();
        CreativeModeTab tab = ModCreativeModeTabs.FLASHLIGHT_TAB.get();
        assertEquals("creativetab.galdera_flashlight", tab.getDisplayName().getString());
        assertSame(ModItems.FLASHLIGHT.get(), tab.getIconItem().getItem());
        // The tab icon is a flashlight whose on state is set.
        assertTrue(FlashlightItem.isOn(tab.getIconItem()));
        assertEquals(List.of(ModItems.FLASHLIGHT.get(), ModItems.HEADLAMP.get(), ModItems.BATTERY.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void clientConfigHasHudDefaultsAndRanges() {
        List<List<Object>> expected = List.of(List.of("hudEnabled", true), List.of("hudPosX", 0.98, 0.0, 1.0),
                List.of("hudPosY", 0.96, 0.0, 1.0), List.of("hudScale", 1.0, 0.5, 3.0), List.of("hudBarWidth", 40, 20, 120),
                List.of("hudBarHeight", 4, 2, 14), List.of("showPercentage", true));
        List<ConfigValue<?>> values = List.of(ModConfig.HUD_ENABLED, ModConfig.HUD_POS_X, ModConfig.HUD_POS_Y,
                ModConfig.HUD_SCALE, ModConfig.HUD_BAR_WIDTH, ModConfig.HUD_BAR_HEIGHT, ModConfig.SHOW_PERCENTAGE);
        for (int i = 0; i < values.size(); i++) {
            ConfigValue<?> value = values.get(i);
            // Values with no range report a null min. For those, only the name and default are
            // compared.
            List<Object> description = value.min == null ? List.of(value.path.get(1), value.defaultValue)
                    : List.of(value.path.get(1), value.defaultValue, value.min, value.max);
            // Every value sits under the hud section, which matches the "hud.hudBarWidth" line
            // ClientTest finds in the saved file.
            assertEquals("hud", value.path.get(0));
            assertEquals(expected.get(i), description);
        }
    }

    @Test
    void welcomeIsShownOncePerPlayer() {
        Player player = FlashlightExample.login();
        List<Component> chat = player.chat;
        assertEquals(List.of("Thanks For Downloading The Mod", "ExampleMaker Flashlight 1.1", "Click Me!"),
                chat.stream().map(Component::getString).toList());
        // The second line is bold. The third carries a click event that opens a link and a hover
        // text.
        assertTrue(chat.get(1).getStyle().isBold());
        assertEquals(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://channel.example/@ExampleMaker"), chat.get(2).getStyle().getClickEvent());
        assertEquals("Open YouTube Channel", chat.get(2).getStyle().getHoverEvent().getValue().getString());
        // A second login event for the same player adds nothing: the chat still holds three lines.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(3, chat.size());
    }
}
