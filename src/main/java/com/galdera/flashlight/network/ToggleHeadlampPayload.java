/*
 * Declares a field-less network message whose only content is its namespaced type id, so sending
 * it signals a headlamp toggle.
 */
package com.galdera.flashlight.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ToggleHeadlampPayload() implements CustomPacketPayload {
    public static final Type<ToggleHeadlampPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("galdera_flashlight", "toggle_headlamp"));

    /**
     * Writes no bytes, and decoding always returns this single shared instance.
     */
    public static final StreamCodec<ByteBuf, ToggleHeadlampPayload> STREAM_CODEC =
            StreamCodec.unit(new ToggleHeadlampPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
