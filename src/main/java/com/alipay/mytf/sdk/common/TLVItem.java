/*
 * Tag and value pair with final fields. The factories turn bytes, UTF-8 text or a 32-bit int into
 * the stored byte array, and the getters turn it back. TLVPacket writes and reads these items.
 */
package com.alipay.mytf.sdk.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * One tag-value item of a TLVPacket. Encoded as tag (2 bytes), length (4 bytes), value, big-endian;
 * a null value counts as empty.
 */
public class TLVItem {

    private final short type;
    private final byte[] value;

    private TLVItem(short type, byte[] value) {
        this.type = type;
        // Replacing null with an empty array means the getters never see null and encoding writes
        // a zero length.
        this.value = value == null ? new byte[0] : value;
    }

    public static TLVItem fromBytes(short type, byte[] value) {
        return new TLVItem(type, value);
    }

    public static TLVItem fromUTF8String(short type, String value) {
        // A null string becomes an empty value, so null and "" encode the same.
        return new TLVItem(type, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The value as 4 bytes, big-endian.
     */
    public static TLVItem fromUint32(short type, int value) {
        return new TLVItem(type, ByteBuffer.allocate(4).putInt(value).array());
    }

    public short getType() {
        return type;
    }

    public byte[] getValue() {
        return value;
    }

    public String getUtf8String() {
        // Malformed UTF-8 is replaced with substitution characters rather than rejected.
        return new String(value, StandardCharsets.UTF_8);
    }

    public int getUint32Value() {
        // Any length other than 4 is refused, including the empty value that a null input
        // produces.
        if (value.length != 4) {
            throw new IllegalArgumentException("TLV item " + type + " is not a uint32.");
        }
        // Read back as a signed Java int, so ff ff ff ff returns -1.
        return ByteBuffer.wrap(value).getInt();
    }
}
