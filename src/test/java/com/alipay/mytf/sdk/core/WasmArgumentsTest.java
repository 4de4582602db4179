/*
 * Checks the byte layout that TappExecuteRequestBuilder gives to arguments, and that ReturnValues
 * and WASMArgument read the same bytes back. The helpers encode one argument through a builder
 * into hex and decode that hex as a return value, so each value travels the whole path. Integers
 * up to 64 bits are fixed-width little-endian. 256-bit values are only encoded. Strings, bytes and
 * arrays begin with a length or count prefix. The multi-argument test walks one concatenated
 * buffer, moving an offset past each item in the order the builder wrote them.
 */
package com.alipay.mytf.sdk.core;

import com.alipay.mytf.sdk.common.WASMArgument;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int16;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int32;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int64;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int8;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Type;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint16;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint32;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint64;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint8;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Arguments encoded as a tapp call gets them, and read back as a tapp's return value.
 */
class WasmArgumentsTest {

    /**
     * Each é is two UTF-8 bytes, so the 200-byte string needs a length prefix longer than one
     * byte.
     */
    private static final String LONG_TEXT = StringUtils.repeat("é", 100); // 200 UTF-8 bytes

    private static String encode(Type arg) {
        // encodeArgs yields only the argument bytes, with no method name, so the hex is exactly
        // the encoding of arg.
        return Hex.toHexString(new TappExecuteRequestBuilder("tapp", 1).addArg(arg).encodeArgs());
    }

    private static <T extends Type> Object roundTrip(Type arg, Class<T> type) {
        // Decodes with the class given for the same type, so a pass shows that encoder and decoder
        // agree on width and sign.
        return new ReturnValues(Hex.decode(encode(arg))).toType(type).getValue();
    }

    private static BigInteger big(long value) {
        return BigInteger.valueOf(value);
    }

    @Test
    void numbersEncodeLittleEndianAndDecodeBack() {
        // -2 in 32-bit two's complement is fffffffe, which reads feffffff written least
        // significant byte first. Likewise 300 is 0x012c, which becomes 2c01 as a Uint16.
        assertEquals("feffffff", encode(new Int32(-2)));
        assertEquals("00000000", encode(new Int32(0)));
        assertEquals("2c01", encode(new Uint16(big(300))));
        // The extremes of every width, where a slip in sign or width would change the decoded
        // value.
        Object[][] cases = {
            {new Int8(0), Int8.class}, {new Int8(-128), Int8.class}, {new Int8(127), Int8.class},
            {new Int16(0), Int16.class}, {new Int16(-300), Int16.class},
            {new Int32(0), Int32.class}, {new Int32(-1), Int32.class}, {new Int32(Integer.MIN_VALUE), Int32.class},
            {new Int64(0), Int64.class}, {new Int64(Long.MIN_VALUE), Int64.class}, {new Int64(Long.MAX_VALUE), Int64.class},
            {new Uint8(big(0)), Uint8.class}, {new Uint8(big(200)), Uint8.class},
            {new Uint16(big(65535)), Uint16.class},
            {new Uint32(4294967295L), Uint32.class},
            {new Uint64(BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE)), Uint64.class},
        };
        for (Object[] c : cases) {
            Type arg = (Type) c[0];
            // The simple class name is the failure message, so a failing case names its type.
            assertEquals(arg.getValue(), roundTrip(arg, (Class<Type>) c[1]), arg.getClass().getSimpleName());
        }
        // 256-bit values are only ever sent
        assertEquals(StringUtils.repeat("ff", 32), WASMArgument.buildUint(BigInteger.ONE.shiftLeft(256).subtract(BigInteger.ONE)));
        assertEquals(StringUtils.repeat("00", 32), new WASMArgument().addInt(BigInteger.ZERO).getEncodedData());
        // Signed 256-bit values use the same little-endian two's complement: -2 is fe followed by
        // 31 bytes of ff.
        assertEquals("fe" + StringUtils.repeat("ff", 31), new WASMArgument().addInt(big(-2)).getEncodedData());
    }

    @Test
    void boolStringAndBytesDecodeBack() {
        // A boolean takes a single byte, and true is 01.
        assertEquals("01", WASMArgument.buildBoolean(true));
        assertTrue(ReturnValues.toBool(WASMArgument.buildBoolean(true)).getValue());
        assertFalse(ReturnValues.toBool(WASMArgument.buildBoolean(false)).getValue());

        String encoded = WASMArgument.buildString(LONG_TEXT);
        // The prefix carries seven bits per byte. For 200, the low seven bits 0x48 with the
        // continuation bit set give c8, and the remaining 1 gives 01.
        assertTrue(encoded.startsWith("c801"), encoded.substring(0, 4));
        assertEquals(LONG_TEXT, ReturnValues.toUtf8String(encoded).getValue());
        // An empty string encodes to a zero length and decodes back to an empty string.
        assertEquals("", ReturnValues.toUtf8String(WASMArgument.buildString("")).getValue());

        byte[] bytes = new byte[300];
        // 300 bytes need a two-byte length prefix, and every payload byte has its high bit set, so
        // a signed-byte slip in decoding would show.
        Arrays.fill(bytes, (byte) 0x80);
        String bytesHex = Hex.toHexString(new TappExecuteRequestBuilder("tapp", 1).addBytes(bytes).encodeArgs());
        assertArrayEquals(bytes, ReturnValues.toBytes(bytesHex).getValue());

        byte[] word = new byte[32];
        word[0] = 7;
        // A bytes32 is written as the length byte 20, i.e. 32, before its 32 bytes. The array form
        // puts the element count 01 in front of that.
        assertEquals("20" + Hex.toHexString(word), new WASMArgument().addBytes32(word).getEncodedData());
        assertEquals("01" + "20" + Hex.toHexString(word),
                new WASMArgument().addBytes32Array(Arrays.asList(word)).getEncodedData());
    }

    @Test
    void argumentsFollowOneAnotherAndArraysDecodeBack() {
        List<BigInteger> ints = Arrays.asList(big(-1), big(0), big(70000));
        List<BigInteger> uints = Arrays.asList(big(0), big(255));
        List<Boolean> bools = Arrays.asList(true, false, true);
        List<String> strings = Arrays.asList("a", LONG_TEXT, "");
        // Five arguments are written back to back, so the reads below must follow the same order,
        // because each offset depends on the lengths before it.
        byte[] args = new TappExecuteRequestBuilder("tapp", 1)
                .addInt32Array(ints).addUint8Array(uints).addBooleanArray(bools).addUtfStringArray(strings)
                .addString("end").encodeArgs();
        String hex = Hex.toHexString(args);
        ReturnValues values = new ReturnValues(args);

        // Offsets count hex characters, two per byte.
        int offset = 0;
        assertEquals(ints, values.getIntAndUintDynamicArray(Int32.class, hex, offset));
        // getDataArrayOffset returns the slice of hex that the array occupies, so the slice's
        // length moves the offset past it.
        offset += WASMArgument.getDataArrayOffset(hex, offset, Int32.class).getCutString().length();
        assertEquals(uints, values.getIntAndUintDynamicArray(Uint8.class, hex, offset));
        offset += WASMArgument.getDataArrayOffset(hex, offset, Uint8.class).getCutString().length();
        assertEquals(bools, values.getBooleanDynamicArray(hex, offset));
        // The bool array is one count byte plus one byte per value: 2 + 2 * 3 = 8 hex characters.
        offset += 2 + 2 * bools.size();
        assertEquals(strings, ReturnValues.getStringDynamicArray(hex, offset));
        // The string array is a count byte, then each element as buildString writes it. The empty
        // string is just its zero-length byte, which is the trailing 2.
        offset += 2 + WASMArgument.buildString("a").length() + WASMArgument.buildString(LONG_TEXT).length() + 2;
        assertEquals("end", WASMArgument.decodeUtf8String(hex, offset).getValue());

        // An empty array is only a zero count, and decoding that count gives an empty list.
        assertEquals("00", Hex.toHexString(new TappExecuteRequestBuilder("tapp", 1)
                .addUint64Array(Arrays.asList()).encodeArgs()));
        assertTrue(values.getIntAndUintDynamicArray(Uint16.class, "00", 0).isEmpty());
    }
}
