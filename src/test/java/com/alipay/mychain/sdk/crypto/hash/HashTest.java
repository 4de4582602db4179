/*
 * Checks Hash. Hex text, raw bytes and a copy of another Hash give equal values and equal hash
 * codes, and ordering follows the byte value. Inputs of 31 or 33 bytes, or text that is not hex,
 * raise MychainSdkException.
 */
package com.alipay.mychain.sdk.crypto.hash;

import com.alipay.mychain.sdk.exception.MychainSdkException;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HashTest {
    private static final String HEX = "00112233445566778899aabbccddeeff00112233445566778899aabbccddeeff";

    @Test
    void hexAndBytesGiveTheSameHash() {
        // Uppercase hex is accepted and equals the decoded bytes, while hexStrValue gives the
        // value back in lowercase.
        Hash fromHex = new Hash(HEX.toUpperCase());
        Hash fromBytes = new Hash(Hex.decode(HEX));
        assertEquals(fromHex, fromBytes);
        assertEquals(fromHex.hashCode(), fromBytes.hashCode());
        assertEquals(HEX, fromBytes.hexStrValue());
        assertEquals(fromHex, new Hash(fromHex));
        assertNotEquals(Hash.ZERO, fromHex);
        assertTrue(Hash.ZERO.isEmpty());
    }

    @Test
    void hashesAreOrderedByValue() {
        // The two values differ only in their first byte, 0x7f against 0x80. For low to sort below
        // high, the comparison must treat bytes as unsigned; a signed comparison would order them
        // the other way.
        Hash low = new Hash("7f" + HEX.substring(2));
        Hash high = new Hash("80" + HEX.substring(2));
        assertTrue(Hash.ZERO.compareTo(low) < 0);
        assertTrue(low.compareTo(high) < 0);
        assertTrue(high.compareTo(low) > 0);
        assertEquals(0, low.compareTo(new Hash(low)));
    }

    @Test
    void wrongInputIsRefused() {
        assertThrows(MychainSdkException.class, () -> new Hash(new byte[31]));
        assertThrows(MychainSdkException.class, () -> new Hash(new byte[33]));
        // HEX plus "00" is 66 hex digits, which is 33 bytes, one more than allowed.
        assertThrows(MychainSdkException.class, () -> new Hash(HEX + "00"));
        assertThrows(MychainSdkException.class, () -> new Hash("zz" + HEX.substring(2)));
    }
}
