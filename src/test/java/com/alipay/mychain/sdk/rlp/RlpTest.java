/*
 * Checks the Rlp encoder against standard RLP byte forms, and the decoder on nested, long and
 * truncated input. Decoded items are read back through getRlpData and ByteUtils.byteArrayToLong.
 */
package com.alipay.mychain.sdk.rlp;

import com.alipay.mychain.sdk.utils.ByteUtils;

import java.util.Arrays;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class RlpTest {

    @Test
    void encodesStandardRlp() {
        // Zero encodes as the empty string 0x80. 15 is below 0x80, so it is written as its own
        // single byte.
        assertEquals("80", Hex.toHexString(Rlp.encodeLong(0)));
        assertEquals("0f", Hex.toHexString(Rlp.encodeLong(15)));
        assertEquals("8180", Hex.toHexString(Rlp.encodeLong(128)));
        assertEquals("820400", Hex.toHexString(Rlp.encodeLong(1024)));
        // -1 is written as its 8-byte two's-complement pattern, so it takes the prefix 0x88, which
        // is 0x80 plus the length 8.
        assertEquals("88ffffffffffffffff", Hex.toHexString(Rlp.encodeLong(-1)));
        assertEquals("83646f67", Hex.toHexString(Rlp.encodeString("dog")));
        assertEquals("c0", Hex.toHexString(Rlp.encodeList()));
        assertEquals("c88363617483646f67",
            Hex.toHexString(Rlp.encodeList(Rlp.encodeString("cat"), Rlp.encodeString("dog"))));
        byte[] longItem = new byte[56];
        // 56 bytes is over the 55-byte short form, so the header is 0xb8 (one length byte follows)
        // and then 0x38, which is 56. The list wrapping those 58 bytes likewise starts f8 3a.
        assertEquals("b838", Hex.toHexString(Arrays.copyOf(Rlp.encodeElement(longItem), 2)));
        assertEquals("f83a", Hex.toHexString(Arrays.copyOf(Rlp.encodeList(Rlp.encodeElement(longItem)), 2)));
    }

    @Test
    void decodesNestedAndLongLists() {
        // 300 bytes needs a two-byte length, which exercises the long-string header on decode.
        byte[] longItem = new byte[300];
        Arrays.fill(longItem, (byte) 7);
        byte[] encoded = Rlp.encodeList(Rlp.encodeList(Rlp.encodeLong(5)), Rlp.encodeElement(longItem),
            Rlp.encodeLong(0), Rlp.encodeLong(Long.MIN_VALUE));

        RlpList list = Rlp.decodeList(encoded);
        assertEquals(4, list.size());
        RlpList inner = (RlpList) list.get(0);
        assertEquals(5, ByteUtils.byteArrayToLong(inner.get(0).getRlpData()));
        assertArrayEquals(longItem, list.get(1).getRlpData());
        assertEquals(0, ByteUtils.byteArrayToLong(list.get(2).getRlpData()));
        // Long.MIN_VALUE comes back from its full 8-byte pattern, sign included.
        assertEquals(Long.MIN_VALUE, ByteUtils.byteArrayToLong(list.get(3).getRlpData()));

        // Truncated input and a top-level item that is not a list both raise
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
            () -> Rlp.decodeList(Arrays.copyOf(encoded, encoded.length - 1)));
        assertThrows(IllegalArgumentException.class, () -> Rlp.decodeList(Rlp.encodeLong(5)));
    }
}
