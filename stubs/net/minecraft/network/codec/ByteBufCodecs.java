// Stand-in for the host's ByteBufCodecs: a four-byte int.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

/**
 * Only INT, of the host's many codecs.
 */
public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buffer) {
            return buffer.readInt();
        }

        @Override
        public void encode(ByteBuf buffer, Integer value) {
            buffer.writeInt(value);
        }
    };
}
