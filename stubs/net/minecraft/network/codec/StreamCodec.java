// Stand-in for the host, Minecraft 1.21.1: writes a payload to a buffer and reads it back.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    /** A codec for a payload without data: writes nothing and reads back the one value. */
    static <B, V> StreamCodec<B, V> unit(V value) {
        // Any value is written here; the game's throws unless it equals the unit.
        return new StreamCodec<>() {
            public V decode(B buffer) {
                return value;
            }

            public void encode(B buffer, V written) {}
        };
    }
}
