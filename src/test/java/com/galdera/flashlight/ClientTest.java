/*
 * Checks the client side of the mod: the headlamp key, the battery HUD and the HUD config screen.
 * It works by pressing keys, posting client ticks and render events on the game bus, and reading
 * back GuiGraphics call strings and config values. Each test gets a fresh login from its field
 * initialisers. The shared static config and the hideGui option are put back after every test.
 */
package com.galdera.flashlight;

import static org.junit.jupiter.api.Assertions.*;

import com.galdera.flashlight.client.FlashlightHudConfigScreen;
import com.galdera.flashlight.example.FlashlightExample;
import com.galdera.flashlight.item.FlashlightItem;
import com.galdera.flashlight.item.HeadlampItem;
import com.galdera.flashlight.item.ModItems;
import com.galdera.flashlight.network.ToggleHeadlampPayload;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts with a new player and
     * new levels, while the mod itself is built only once.
     */
    private final Player player = FlashlightExample.login();
    private final Minecraft mc = Minecraft.getInstance();
    private final ItemStack flashlight = new ItemStack(ModItems.FLASHLIGHT.get());

    @AfterEach
    void resetConfig() {
        // Config values are static and outlive a test, so any test that changes one would
        // otherwise skew the expected HUD layout of the tests after it.
        for (ConfigValue<?> value : List.of(ModConfig.HUD_ENABLED, ModConfig.HUD_POS_X, ModConfig.HUD_POS_Y, ModConfig.HUD_SCALE,
                ModConfig.HUD_BAR_WIDTH, ModConfig.HUD_BAR_HEIGHT, ModConfig.SHOW_PERCENTAGE)) reset(value);
        mc.options.hideGui = false;
    }

    /**
     * The type parameter ties defaultValue to set() for one value, which a ConfigValue<?> could
     * not accept directly.
     */
    private static <T> void reset(ConfigValue<T> value) {
        value.set(value.defaultValue);
    }

    private void press(int key) {
        // The key click is only registered here. The client tick posted next is where the mod's
        // handler consumes it, so a press without the tick has no effect.
        KeyMapping.click(key);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Test
    void keyHTogglesTheWornHeadlampOnTheServerUnlessDead() {
        // With nothing worn, the press changes nothing and leaves no action-bar line: the final
        // list starts with the ON message.
        press(72);
        ItemStack headlamp = new ItemStack(ModItems.HEADLAMP.get());
        player.setItemSlot(EquipmentSlot.HEAD, headlamp);
        press(72);
        assertTrue(HeadlampItem.isOn(headlamp));
        press(72);
        assertFalse(HeadlampItem.isOn(headlamp));
        // Switching on plays the click at pitch 1.2 and switching off plays it at 0.8. Both land
        // in the server level's sound list.
        assertEquals(List.of("ui.button.click 1.2", "ui.button.click 0.8"), player.level().sounds);
        // A damage of 2999 counts as a dead battery: both the key press and a payload sent
        // straight to the server refuse to switch on, and each adds its own dead message.
        headlamp.setDamageValue(2999);
        press(72);
        PacketDistributor.sendToServer(new ToggleHeadlampPayload());
        assertFalse(HeadlampItem.isOn(headlamp));
        assertEquals(List.of("§6☀ Headlamp ON", "§7⏻ Headlamp OFF", "§4✖ Headlamp battery dead", "§4✖ Headlamp battery dead"),
                player.actionBar.stream().map(Component::getString).toList());
    }

    private List<String> renderHud() {
        GuiGraphics gui = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(VanillaGuiLayers.HOTBAR, gui));
        return gui.calls;
    }

    @Test
    void hudDrawsTheActiveSourceAtTheConfiguredPlaceAndSize() {
        FlashlightItem.setOn(flashlight, true);
        player.setItemSlot(EquipmentSlot.MAINHAND, flashlight);
        // With the default width of 40, the dark backing spans x 18 to 60 (2 px wider than the
        // bar), and the track and full charge span 19 to 59. The last call is the percentage text.
        assertEquals(List.of("translate 384 244", "scale 1.0", "item FlashlightItem", "fill 18 5 60 11 CC000000",
                "fill 19 6 59 10 FF2A2A2A", "fill 19 6 59 10 FF44DD44", "text 100% FFDDDDDD"), renderHud());
        ModConfig.HUD_POS_X.set(0.0);
        ModConfig.HUD_SCALE.set(2.0);
        ModConfig.HUD_BAR_WIDTH.set(20);
        ModConfig.SHOW_PERCENTAGE.set(false);
        // Width 20 shrinks the spans to 18–40 and 19–39. Moving X to 0 and the scale to 2.0 yields
        // translate 0 228, and turning the percentage off drops the text call.
        assertEquals(List.of("translate 0 228", "scale 2.0", "item FlashlightItem", "fill 18 5 40 11 CC000000",
                "fill 19 6 39 10 FF2A2A2A", "fill 19 6 39 10 FF44DD44"), renderHud());
    }

    @Test
    void hudColoursFollowTheChargeAndNothingIsDrawnWhenDisabledHiddenOrOff() {
        // A flashlight marked on through HeadlampItem is not lit as far as the HUD is concerned,
        // so no draw calls are made.
        HeadlampItem.setOn(flashlight, true);
        player.setItemSlot(EquipmentSlot.MAINHAND, flashlight);
        assertEquals(List.of(), renderHud());
        ItemStack headlamp = new ItemStack(ModItems.HEADLAMP.get());
        HeadlampItem.setOn(headlamp, true);
        player.setItemSlot(EquipmentSlot.HEAD, headlamp);
        // Damage 1800 of 3000 leaves 40%: the charge fill runs 19 to 35, which is 16 of 40 px.
        headlamp.setDamageValue(1800);
        assertTrue(renderHud().containsAll(List.of("item HeadlampItem", "fill 19 6 35 10 FFFFAA00", "text 40% FFDDDDDD")));
        headlamp.setDamageValue(2700);
        boolean flicker = GaldeRaFlashlight.shouldModelFlicker(headlamp, mc.level);
        // At 10% the fill is 4 px wide and the text changes colour. The fill's leading alpha byte
        // is 44 instead of FF whenever the same flicker check is true.
        assertTrue(renderHud().containsAll(List.of("fill 19 6 23 10 " + (flicker ? "44" : "FF") + "FF2222", "text 10% FFFF5555")));
        mc.options.hideGui = true;
        assertEquals(List.of(), renderHud());
        mc.options.hideGui = false;
        ModConfig.HUD_ENABLED.set(false);
        assertEquals(List.of(), renderHud());
    }

    private void click(String label) {
        // Finds the first child whose label contains the text and clicks 1 px inside its top-left
        // corner. The assert requires the screen to report the click as handled.
        Button button = mc.screen.children().stream().filter(b -> b.getMessage().getString().contains(label)).findFirst().orElseThrow();
        assertTrue(mc.screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0));
    }

    private List<String> labels() {
        return mc.screen.children().stream().map(b -> b.getMessage().getString()).toList();
    }

    @Test
    void keyKOpensTheConfigScreenWhoseButtonsCycleResetAndSave() throws IOException {
        press(75);
        assertInstanceOf(FlashlightHudConfigScreen.class, mc.screen);
        for (int i = 0; i < 8; i++) click("Scale");
        for (int i = 0; i < 5; i++) click("Width");
        for (int i = 0; i < 4; i++) click("Height");
        click("HUD");
        click("Show %");
        // Scale, width and height each cycle through values on repeated clicks. These counts land
        // on the listed labels, and the HUD and Show % buttons flip their flags.
        assertEquals(List.of("HUD: §cOFF", "Scale: 0.6x", "Width: 20px", "Height: 2px", "Show %: OFF", "Reset Position", "§a✔ Done & Save"), labels());
        click("Reset");
        // The button labelled Reset Position restores every value to its default, not only the
        // position, as the second label list shows.
        assertEquals(List.of("HUD: §aON", "Scale: 1.0x", "Width: 40px", "Height: 4px", "Show %: ON", "Reset Position", "§a✔ Done & Save"), labels());
        // After the reset, one Width click moves 40 to 50. Done closes the screen and writes the
        // value both to the config and to the spec's file.
        click("Width");
        click("Done");
        assertNull(mc.screen);
        assertEquals(50, ModConfig.HUD_BAR_WIDTH.get());
        assertTrue(Files.readString(ModConfig.SPEC.file).contains("hud.hudBarWidth = 50"));
    }

    @Test
    void draggingThePreviewStaysOnScreenAndEscSavesBackToTheModsList() {
        Screen modsList = new Screen(Component.literal("Mods")) {};
        IConfigScreenFactory factory = FlashlightExample.CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        mc.setScreen(factory.createScreen(FlashlightExample.CONTAINER, modsList));
        Screen screen = mc.screen;
        // The click at (390, 250) lands on the HUD preview near its default translate of 384 244,
        // which starts a drag.
        assertTrue(screen.mouseClicked(390, 250, 0));
        // A drag far past the screen edge is clamped: the preview stops at translate 392 254.
        screen.mouseDragged(5000, 5000, 0, 0, 0);
        GuiGraphics gui = new GuiGraphics();
        screen.render(gui, 0, 0, 0);
        assertTrue(gui.calls.contains("translate 392 254"));
        screen.mouseDragged(-5000, -5000, 0, 0, 0);
        screen.mouseReleased(0, 0, 0);
        // Key 256 is the Escape press named in the test. It saves the clamped position 0, 0 and
        // returns to the parent screen given to the factory.
        screen.keyPressed(256, 0, 0);
        assertSame(modsList, mc.screen);
        assertEquals(List.of(0.0, 0.0), List.of(ModConfig.HUD_POS_X.get(), ModConfig.HUD_POS_Y.get()));
    }
}
