/*
 * Hex helpers over Bouncy Castle's Hex: to and from byte arrays, and from hex to a non-negative
 * number.
 */
package com.alipay.mytf.sdk.common.wasmTools.utils;

import java.math.BigInteger;

import org.bouncycastle.util.encoders.Hex;

public final class Numeric {
    private Numeric() {
    }

    public static String toHexStringNoPrefix(byte[] input) {
        return Hex.toHexString(input);
    }

    public static byte[] hexStringToByteArray(String input) {
        return Hex.decode(input);
    }

    /**
     * Reads the hex string as an unsigned big-endian number.
     */
    public static BigInteger toBigInt(String hexValue) {
        // Signum 1 keeps a set high bit from making the number negative: "ff" gives 255, not -1.
        return new BigInteger(1, Hex.decode(hexValue));
    }
}
