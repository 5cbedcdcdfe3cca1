/*
 * Checks the three items' behaviour through their use, tick and tooltip paths: switching on and
 * off with sounds and action-bar messages, battery drain per slot, dead and low-battery handling,
 * recharging with a battery, the flicker rule and the on model property. The player is always
 * ticked in the server level. The client level receives client-side uses and the property calls. A
 * last test checks that every translation key in the sources exists in the English lang file.
 */
package com.galdera.flashlight;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;

import com.galdera.flashlight.example.FlashlightExample;
import com.galdera.flashlight.item.FlashlightItem;
import com.galdera.flashlight.item.HeadlampItem;
import com.galdera.flashlight.item.ModItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class ItemsTest {
    private final Player player = FlashlightExample.login();
    private final Level server = player.level();
    /**
     * The client level is separate from the server level, so each keeps its own sounds and game
     * time.
     */
    private final Level client = Minecraft.getInstance().level;
    private final ItemStack flashlight = new ItemStack(ModItems.FLASHLIGHT.get());
    private final ItemStack headlamp = new ItemStack(ModItems.HEADLAMP.get());
    /**
     * Two batteries, so the tests can see the count drop by one when a recharge uses one up.
     */
    private final ItemStack battery = new ItemStack(ModItems.BATTERY.get(), 2);

    private List<String> actionBar() {
        return player.actionBar.stream().map(Component::getString).toList();
    }

    /**
     * Sets damage and marks the stack on through both item classes. This lets the same helper
     * light either a flashlight or a headlamp.
     */
    private ItemStack lit(ItemStack stack, int damage) {
        stack.setDamageValue(damage);
        FlashlightItem.setOn(stack, true);
        HeadlampItem.setOn(stack, true);
        return stack;
    }

    @Test
    void flashlightTogglesWithClickAndMessageUnlessDead() {
        player.setItemSlot(EquipmentSlot.MAINHAND, flashlight);
        // A click on a working flashlight returns CONSUME and flips it on. The second click flips
        // it off, with pitches 1.2 and 0.8 on the client's sound list.
        assertEquals(CONSUME, flashlight.use(client, player, MAIN_HAND).getResult());
        assertTrue(FlashlightItem.isOn(flashlight));
        flashlight.use(client, player, MAIN_HAND);
        assertFalse(FlashlightItem.isOn(flashlight));
        assertEquals(List.of("ui.button.click 1.2", "ui.button.click 0.8"), client.sounds);
        flashlight.setDamageValue(2999);
        // At damage 2999 the click returns FAIL, the flashlight stays off and Battery Dead is
        // shown.
        assertEquals(FAIL, flashlight.use(client, player, MAIN_HAND).getResult());
        assertFalse(FlashlightItem.isOn(flashlight));
        assertEquals(List.of("§6☀ Flashlight ON", "§7⏻ Flashlight OFF", "§4✖ Battery Dead"), actionBar());
    }

    @Test
    void flashlightDrainsInEitherHandAndSwitchesOffElsewhereOrWhenDead() {
        player.setItemSlot(EquipmentSlot.MAINHAND, lit(flashlight, 0));
        player.tick();
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.OFFHAND, flashlight);
        player.tick();
        // One tick in the main hand and one in the offhand drain 1 each, so the damage is 2.
        assertEquals(2, flashlight.getDamageValue());
        player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        player.items[1] = flashlight;
        player.tick();
        // In another inventory slot there is no drain, and the flashlight is switched off without
        // an action-bar line.
        assertEquals(2, flashlight.getDamageValue());
        assertFalse(FlashlightItem.isOn(flashlight));
        player.items[1] = ItemStack.EMPTY;
        player.items[0] = lit(flashlight, 2998);
        player.tick();
        // Starting at 2998, one tick uses up the last charge. The flashlight turns off and Battery
        // Dead is the only message of the test.
        assertFalse(FlashlightItem.isOn(flashlight));
        assertEquals(List.of("§4✖ Battery Dead"), actionBar());
    }

    @Test
    void headlampDrainsEveryOtherTickOnlyWhileWorn() {
        player.setItemSlot(EquipmentSlot.HEAD, lit(headlamp, 0));
        for (int tick = 0; tick < 4; tick++) player.tick();
        // Four worn ticks drain only 2, so a worn headlamp drains on every other tick.
        assertEquals(2, headlamp.getDamageValue());
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        player.items[0] = headlamp;
        player.tick();
        assertFalse(HeadlampItem.isOn(headlamp));
        // Taken off the head, the headlamp is switched off on the next tick with no message.
        assertTrue(actionBar().isEmpty());
    }

    @Test
    void headlampWarnsWhenLowAndSwitchesOffWithSoundWhenDead() {
        player.setItemSlot(EquipmentSlot.HEAD, lit(headlamp, 2700));
        // With damage 2700 and the game time at 59 before the tick, a low-battery warning appears,
        // reading 9%.
        server.gameTime = 59;
        player.tick();
        lit(headlamp, 2998);
        player.tick();
        player.tick();
        // At 2998, two ticks are needed before the headlamp dies, because it drains on alternate
        // ticks. It then switches off with the burnout sound.
        assertFalse(HeadlampItem.isOn(headlamp));
        lit(headlamp, 2999);
        player.tick();
        // A headlamp that is already dead is switched off again, with a second dead message and a
        // second burnout sound.
        assertFalse(HeadlampItem.isOn(headlamp));
        assertEquals(List.of("§e⚠ Headlamp battery low! (9%)", "§4✖ Headlamp battery dead", "§4✖ Headlamp battery dead"), actionBar());
        assertEquals(List.of("block.redstone_torch.burnout 1.0", "block.redstone_torch.burnout 1.0"), server.sounds);
    }

    @Test
    void batteryRechargesDeadFlashlightAndIsUsedUp() {
        player.setItemSlot(EquipmentSlot.MAINHAND, battery);
        player.setItemSlot(EquipmentSlot.OFFHAND, lit(flashlight, 2999));
        // On the client the battery returns SUCCESS but leaves the damage at 2999. Only the
        // server-side use sets it to 0 and uses up one battery.
        assertEquals(SUCCESS, battery.use(client, player, MAIN_HAND).getResult());
        assertEquals(2999, flashlight.getDamageValue());
        assertEquals(CONSUME, battery.use(server, player, MAIN_HAND).getResult());
        assertEquals(0, flashlight.getDamageValue());
        assertEquals(1, battery.getCount());
        assertEquals(List.of("§a⚡ Flashlight recharged!"), actionBar());
        assertEquals(List.of("entity.iron_golem.repair 1.2"), client.sounds);
    }

    @Test
    void batteryWaitsForDeathChecksTheHandFirstAndIsKeptInCreative() {
        player.setItemSlot(EquipmentSlot.MAINHAND, battery);
        // Without a flashlight, the battery use passes the click on.
        assertEquals(PASS, battery.use(server, player, MAIN_HAND).getResult());
        player.setItemSlot(EquipmentSlot.OFFHAND, flashlight);
        assertEquals(FAIL, battery.use(client, player, MAIN_HAND).getResult());
        flashlight.setDamageValue(1500);
        // A full or half-charged flashlight is refused with FAIL and a message. At 1500 the
        // message reads 50%.
        assertEquals(FAIL, battery.use(client, player, MAIN_HAND).getResult());
        assertEquals(List.of("§e⚠ Flashlight is already full", "§e⚠ Flashlight still has 50% — let it die first"), actionBar());
        player.getAbilities().instabuild = true;
        player.setItemSlot(EquipmentSlot.HEAD, lit(headlamp, 2999));
        lit(flashlight, 2999);
        battery.use(server, player, MAIN_HAND);
        // In creative mode, with a dead flashlight in the other hand and a dead headlamp worn, the
        // flashlight is recharged first and the headlamp is left as it is.
        assertEquals(List.of(0, 2999), List.of(flashlight.getDamageValue(), headlamp.getDamageValue()));
        player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        battery.use(server, player, MAIN_HAND);
        assertEquals(0, headlamp.getDamageValue());
        // Once the flashlight is gone, the headlamp is recharged. Creative mode keeps both
        // batteries.
        assertEquals(2, battery.getCount());
    }

    @Test
    void flickersOnlyUnder15PercentAndMoreOftenWhenEmptier() {
        int[] flickers = new int[3];
        // These damages leave 15%, 10% and about 1.7% of 3000. Each is sampled over 1000 game
        // times.
        int[] damages = {2550, 2700, 2950};
        for (int i = 0; i < damages.length; i++) {
            lit(flashlight, damages[i]);
            for (server.gameTime = 0; server.gameTime < 1000; server.gameTime++)
                if (GaldeRaFlashlight.shouldModelFlicker(flashlight, server)) flickers[i]++;
        }
        assertEquals(0, flickers[0]);
        // At exactly 15% there is no flicker. Emptier batteries flicker more often, but never on
        // every sample.
        assertTrue(0 < flickers[1] && flickers[1] < flickers[2] && flickers[2] < 1000, List.of(flickers[1], flickers[2]).toString());
    }

    @Test
    void onPropertyIsZeroWhenOffOrFlickeringElseOne() {
        ResourceLocation on = ResourceLocation.fromNamespaceAndPath("galdera_flashlight", "on");
        for (ItemStack stack : List.of(flashlight, headlamp)) {
            ItemProperties.ClampedItemPropertyFunction property = ItemProperties.getProperty(stack, on);
            // The on property is 0 before the stack is lit and 1 once it is lit at full charge.
            assertEquals(0f, property.call(stack, client, player, 0));
            lit(stack, 0);
            assertEquals(1f, property.call(stack, client, player, 0));
            lit(stack, 2900);
            for (client.gameTime = 0; client.gameTime < 50; client.gameTime++)
                assertEquals(GaldeRaFlashlight.shouldModelFlicker(stack, client) ? 0f : 1f, property.call(stack, client, player, 0));
        }
    }

    private List<String> tooltip(ItemStack stack, boolean shift) {
        // Shift is read from a static flag, so it is set only around the hover-text call and then
        // cleared for later tooltips.
        Screen.shiftDown = shift;
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        Screen.shiftDown = false;
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void tooltipsShowPowerStateAndInfoWithShift() {
        flashlight.setDamageValue(1500);
        // Damage 1500 is 50%. The flashlight tooltip has only the power line, with no state or
        // shift hint.
        assertEquals(List.of("§7Power: §e50%"), tooltip(flashlight, false));
        assertEquals(List.of("§7Power: §a100%", "§7⏻ OFF", "tooltip.galdera_flashlight.headlamp.hold_shift"), tooltip(headlamp, false));
        // Damage 2910 leaves 90 of 3000, shown as 3%. With shift held, the headlamp lists its info
        // lines and the key hint instead of the shift prompt.
        assertEquals(List.of("§7Power: §c3%", "§6☀ ON", "tooltip.galdera_flashlight.headlamp.info", "tooltip.galdera_flashlight.headlamp.use_case",
                "§7Press §fH §7(rebindable) to toggle"), tooltip(lit(headlamp, 2910), true));
        assertEquals(List.of("tooltip.galdera_flashlight.battery.hold_shift"), tooltip(battery, false));
        assertEquals(List.of("tooltip.galdera_flashlight.battery.info", "tooltip.galdera_flashlight.battery.use_case"), tooltip(battery, true));
    }

    @Test
    void everyTranslationKeyResolvesInTheLangFile() throws IOException {
        // Both paths are relative, so the test expects to run from the project root.
        String lang = Files.readString(Path.of("src/main/resources/assets/galdera_flashlight/lang/en_us.json"));
        List<String> keys = new ArrayList<>();
        try (Stream<Path> sources = Files.walk(Path.of("src/main/java/com/galdera/flashlight"))) {
            for (Path source : sources.filter(Files::isRegularFile).toList())
                Pattern.compile("\"((tooltip|key|creativetab)\\.[a-z_.]+)\"").matcher(Files.readString(source)).results().forEach(m -> keys.add(m.group(1)));
        }
        // Guards against the scan silently matching nothing: two known keys must appear in the
        // list.
        assertTrue(keys.containsAll(List.of("creativetab.galdera_flashlight", "key.categories.galdera_flashlight")), keys.toString());
        ModItems.ITEMS.getEntries().forEach(item -> keys.add("item.galdera_flashlight." + item.getId().getPath()));
        GaldeRaFlashlight.BLOCKS.getEntries().forEach(block -> keys.add("block.galdera_flashlight." + block.getId().getPath()));
        // Each key must appear as a JSON entry of the form "key": " in the lang file.
        for (String key : keys) assertTrue(lang.contains("\"" + key + "\": \""), key);
    }
}
