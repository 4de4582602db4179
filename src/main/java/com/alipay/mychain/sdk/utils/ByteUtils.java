/*
 * Static helpers behind a private constructor. Hex conversion is delegated to Bouncy Castle's Hex.
 * String conversion always uses UTF-8, so results do not depend on the platform charset, and
 * byteArrayToLong folds the bytes in by hand.
 */
package com.alipay.mychain.sdk.utils;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.util.encoders.Hex;

/**
 * Conversions between bytes, hex strings, longs and strings.
 */
public class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Hex string (either case, no prefix) to bytes.
     */
    public static byte[] hexStringToBytes(String hexString) {
        return Hex.decode(hexString);
    }

    /**
     * Bytes to a lowercase hex string without prefix.
     */
    public static String toHexString(byte[] bytes) {
        return Hex.toHexString(bytes);
    }

    /**
     * The string's UTF-8 bytes as a lowercase hex string.
     */
    public static String toHexString(String value) {
        return toHexString(stringToByteArray(value));
    }

    /**
     * Big-endian bytes (at most 8) to a long; an empty array gives 0, and 8 bytes with the high
     * bit set give a negative long.
     */
    public static long byteArrayToLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            // Each step shifts the earlier bytes up by 8 bits. Masking with 0xff stops a negative
            // byte from sign-extending over them, so {0x01, 0xff} gives 0x01ff = 511. With more
            // than 8 bytes, the leading ones are shifted out and lost.
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    /**
     * UTF-8 bytes to a string.
     */
    public static String byteArrayToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * A string to its UTF-8 bytes.
     */
    public static byte[] stringToByteArray(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
