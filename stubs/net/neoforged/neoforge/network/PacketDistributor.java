// Stand-in for the host, NeoForge 21.1: sends a payload from the client's player to the server, here in
// the same process, through the payload's registered codec and handler.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        Player sender = Minecraft.getInstance().player;
        PayloadRegistrar.TO_SERVER.get(payload.type().id()).accept(payload, new IPayloadContext() {
            public Player player() {
                return sender;
            }

            public void enqueueWork(Runnable task) {
                task.run();
            }
        });
    }
}
