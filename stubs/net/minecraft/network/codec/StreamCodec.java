// Stand-in for the host's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, V> StreamCodec<B, V> unit(V value) {
        return new StreamCodec<>() {
            @Override
            public V decode(B buffer) {
                return value;
            }

            // Any value encodes here to nothing, while Minecraft's unit codec throws when it
            // differs from the given value.
            @Override
            public void encode(B buffer, V written) {
            }
        };
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        StreamCodec<B, V> inner = this;
        return new StreamCodec<>() {
            @Override
            public O decode(B buffer) {
                return to.apply(inner.decode(buffer));
            }

            @Override
            public void encode(B buffer, O value) {
                inner.encode(buffer, from.apply(value));
            }
        };
    }
}
