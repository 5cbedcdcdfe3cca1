/*
 * Sets up the mod's Forge network channel and registers the headlamp toggle message, which goes
 * from client to server and is handled on the main thread.
 */
package com.galdera.flashlight.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both sides accept a peer only when its protocol string equals "1", so changing the version
     * makes mismatched clients and servers incompatible.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("galdera_flashlight", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Each registration uses the current value and then increments it, so the toggle packet gets
     * id 0.
     */
    private static int packetId = 0;

    public static void setup() {
        CHANNEL.messageBuilder(
                PacketToggleHeadlamp.class,
                packetId++,
                NetworkDirection.PLAY_TO_SERVER
        )
        .encoder(PacketToggleHeadlamp::encode)
        .decoder(PacketToggleHeadlamp::decode)
        .consumerMainThread(PacketToggleHeadlamp::handle)
        .add();
    }
}
