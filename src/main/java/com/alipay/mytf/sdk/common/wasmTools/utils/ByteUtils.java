/*
 * Hex conversion through Bouncy Castle, plus reading the value of a LEB128 length header.
 */
package com.alipay.mytf.sdk.common.wasmTools.utils;

import org.bouncycastle.util.encoders.Hex;

public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] hexStringToBytes(String hex) {
        return Hex.decode(hex);
    }

    /**
     * Lowercase hex, no prefix.
     */
    public static String toHexString(byte[] bytes) {
        return Hex.toHexString(bytes);
    }

    /**
     * Reads the value of a LEB128 header as Leb128Utils.getInputHeaderLengthBytes cuts it: 7 bits
     * per byte, lowest group first, so {0xAC, 0x02} gives 300.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0x7F drops each byte's continuation bit, so the input must hold only
            // the header bytes; an empty array gives 0.
            value |= (bytes[i] & 0x7F) << (7 * i);
        }
        return value;
    }
}
