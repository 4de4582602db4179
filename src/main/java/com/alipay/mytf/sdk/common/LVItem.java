/*
 * Holds one decoded key and value as raw bytes. The package-private constructor means items come
 * from LVS.decode, and each getter turns the pair into a one-entry immutable map under the chosen
 * reading.
 */
package com.alipay.mytf.sdk.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * One map entry of an LVS: LV(key) then LV(value). String entries hold UTF-8 text; key-type
 * entries hold the type code as 4 bytes, big-endian, and the raw key bytes.
 */
public class LVItem {

    private final byte[] key;
    private final byte[] value;

    LVItem(byte[] key, byte[] value) {
        this.key = key;
        this.value = value;
    }

    public Map<String, String> getUTF8StringMap() {
        // Malformed UTF-8 is replaced with substitution characters rather than rejected.
        return Collections.singletonMap(new String(key, StandardCharsets.UTF_8),
                new String(value, StandardCharsets.UTF_8));
    }

    public Map<Integer, byte[]> getIntByteMap() {
        // Only a 4-byte key is a valid int; getInt reads it big-endian, so 00 00 00 02 gives 2.
        if (key.length != 4) {
            throw new IllegalArgumentException("LV item key is not an int.");
        }
        return Collections.singletonMap(ByteBuffer.wrap(key).getInt(), value);
    }
}
