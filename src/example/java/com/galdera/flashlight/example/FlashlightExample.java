/*
 * Drives the mod outside the game as a small client: start() builds the mod once and does the
 * registration the host would do, login() puts a fresh player into a fresh pair of server and
 * client levels, and main() walks a lit flashlight through a few ticks. Each run prints what a
 * player would see: chat, action bar, battery drain, light blocks and HUD draw calls. The tests
 * call start() and login() for their setup, so the Minecraft singleton and both event buses are
 * shared by every caller.
 */
package com.galdera.flashlight.example;

import com.galdera.flashlight.GaldeRaFlashlight;
import com.galdera.flashlight.client.BatteryHudRenderer;
import com.galdera.flashlight.event.HeadlampKeyHandler;
import com.galdera.flashlight.event.ModWelcomeEvent;
import com.galdera.flashlight.item.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** Does the host's part, as NeoForge does in the game, and prints what the mod shows. */
public class FlashlightExample {
    /**
     * The mod event bus given to the mod's constructor. Subscribers marked for the mod bus
     * register here, and tests post registration events on it directly, as StartTest does to read
     * back the key mappings.
     */
    public static final IEventBus MOD_BUS = new EventBus();
    /**
     * The container given to the constructor. Tests later read its client config and its custom
     * extensions, such as the config-screen factory.
     */
    public static final ModContainer CONTAINER = new ModContainer(GaldeRaFlashlight.MODID);
    private static boolean started;

    /** Constructs the mod, hooks up its subscribers on the bus each one names and posts the mod-bus events. */
    public static synchronized void start() {
        // login() calls start() every time, so this flag stops a second construction of the mod
        // and a second registration of every subscriber.
        if (started) return;
        started = true;
        new GaldeRaFlashlight(MOD_BUS, CONTAINER, Dist.CLIENT);
        for (Class<?> subscriber : List.of(BatteryHudRenderer.class, HeadlampKeyHandler.class,
                HeadlampKeyHandler.TickListener.class, ModWelcomeEvent.class)) {
            // The bus comes from each class's @EventBusSubscriber annotation: a MOD value picks
            // MOD_BUS, and any other value picks the game bus NeoForge.EVENT_BUS.
            boolean modBus = subscriber.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
            (modBus ? MOD_BUS : NeoForge.EVENT_BUS).register(subscriber);
        }
        // These events are posted only after the loop has registered every subscriber, so the
        // mod-bus listeners for payloads, key mappings and client setup already exist when they
        // fire.
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        MOD_BUS.post(new RegisterKeyMappingsEvent());
        MOD_BUS.post(new FMLClientSetupEvent());
    }

    /** Logs a new player into a new world: the server level it ticks in, and the client's level. */
    public static Player login() {
        start();
        Minecraft mc = Minecraft.getInstance();
        // The player lives in a level built with false, which is the server side. mc.level gets a
        // second level built with true, so the client and server keep separate sound lists, as
        // ItemsTest's server and client fields show.
        Player player = new Player(new Level(false));
        mc.player = player;
        mc.level = new Level(true);
        // The Minecraft instance is shared, so this clears any screen that an earlier caller left
        // open.
        mc.setScreen(null);
        // The welcome messages in the player's chat come from this login event.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public static void main(String[] args) {
        Player player = login();
        Level level = player.level();
        player.chat.forEach(message -> System.out.println("chat: " + text(message)));
        // Builds a 5-wide, 4-high stone wall on z = 5, the same wall DynamicLightTest lights at
        // (0, 1, 4).
        for (int x = -2; x <= 2; x++)
            for (int y = 0; y < 4; y++) level.setBlock(new BlockPos(x, y, 5), Blocks.STONE.defaultBlockState(), 3);
        System.out.println("a stone wall stands 5 blocks ahead; the player holds a flashlight");
        ItemStack flashlight = new ItemStack(ModItems.FLASHLIGHT.get());
        player.setItemSlot(EquipmentSlot.MAINHAND, flashlight);

        // The first use switches the flashlight on and the second switches it off. Each pass then
        // ticks three times before printing the newest action-bar line, the damage and any light
        // blocks.
        for (boolean on : new boolean[] {true, false}) {
            flashlight.use(Minecraft.getInstance().level, player, InteractionHand.MAIN_HAND);
            for (int tick = 0; tick < 3; tick++) player.tick();
            System.out.println("action bar: " + text(player.actionBar.get(player.actionBar.size() - 1)));
            System.out.println("battery used: " + flashlight.getDamageValue() + " of 3000");
            // Prints every LightBlock in the level, not just the mod's own light block.
            level.blocks.forEach((pos, state) -> {
                if (state.getBlock() instanceof LightBlock) System.out.println("light level " + state.getValue(LightBlock.LEVEL) + " at " + pos);
            });
            GuiGraphics gui = new GuiGraphics();
            // Renders the HUD the same way ClientTest.renderHud does. The recorded draw calls are
            // empty when nothing is active.
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(VanillaGuiLayers.HOTBAR, gui));
            System.out.println("HUD: " + (gui.calls.isEmpty() ? "nothing drawn" : String.join(" | ", gui.calls)));
        }
        System.out.println("sounds: " + Minecraft.getInstance().level.sounds);
    }

    /** The text without its colour codes. */
    private static String text(Component message) {
        return message.getString().replaceAll("§.", "");
    }
}
