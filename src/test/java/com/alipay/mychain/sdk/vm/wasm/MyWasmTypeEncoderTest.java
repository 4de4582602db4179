/*
 * Pins MyWasmTypeEncoder's hex output for ABI types. Integers are written little-endian at their
 * declared width, and booleans as one byte. Byte strings and text get a LEB128 length prefix: 200
 * becomes c8 01, the low seven bits 0x48 with the continuation bit set, followed by 1. Dynamic
 * arrays are an element count followed by each element's encoding.
 */
package com.alipay.mychain.sdk.vm.wasm;

import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Bool;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Bytes32;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.DynamicArray;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.DynamicBytes;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int64;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int8;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Type;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Ufixed;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint64;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint8;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Utf8String;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.WASMString;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MyWasmTypeEncoderTest {

    @Test
    void encodesNumbersLittleEndianAtTheirWidth() {
        assertEquals("00", MyWasmTypeEncoder.encode(new Int8(0)));
        assertEquals("7f", MyWasmTypeEncoder.encode(new Int8(127)));
        assertEquals("fe", MyWasmTypeEncoder.encode(new Int8(-2)));
        // 256 is 0x0100, so little-endian puts the low byte 00 first, then 01, padded with zeros
        // to eight bytes.
        assertEquals("0001000000000000", MyWasmTypeEncoder.encode(new Int64(256)));
        // Negative values use two's complement: -2 is fe followed by seven ff bytes.
        assertEquals("feffffffffffffff", MyWasmTypeEncoder.encode(new Int64(-2)));
        // Long.MIN_VALUE has only its top bit set, which lands in the last byte.
        assertEquals("0000000000000080", MyWasmTypeEncoder.encode(new Int64(Long.MIN_VALUE)));
        assertEquals("ff", MyWasmTypeEncoder.encode(new Uint8(BigInteger.valueOf(255))));
        assertEquals("ffffffffffffffff",
            MyWasmTypeEncoder.encode(new Uint64(BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE))));
        // a 256-bit value with its top bit set takes the Ufixed branch
        Type ufixed = new Ufixed(256, BigInteger.ONE.shiftLeft(255).add(BigInteger.ONE)) {
        };
        // 2^255 + 1 in little-endian order: the low byte 01, thirty zero bytes, then 80 from the
        // top bit.
        assertEquals("01" + StringUtils.repeat("00", 30) + "80", MyWasmTypeEncoder.encode(ufixed));
    }

    @Test
    void encodesBoolAndLengthPrefixedBytes() {
        assertEquals("01", MyWasmTypeEncoder.encode(new Bool(true)));
        assertEquals("00", MyWasmTypeEncoder.encode(new Bool(false)));
        byte[] b32 = new byte[32];
        Arrays.fill(b32, (byte) 0xab);
        // Bytes32 still carries a length prefix; 0x20 is 32.
        assertEquals("20" + StringUtils.repeat("ab", 32), MyWasmTypeEncoder.encode(new Bytes32(b32)));
        assertEquals("03010203", MyWasmTypeEncoder.encode(new DynamicBytes(new byte[] {1, 2, 3})));
        // 200 needs two LEB128 bytes
        assertEquals("c801" + StringUtils.repeat("00", 200), MyWasmTypeEncoder.encode(new DynamicBytes(new byte[200])));
        // the prefix counts UTF-8 bytes
        assertEquals("03c3a961", MyWasmTypeEncoder.encode(new Utf8String("\u00e9a")));
        // WASMString gives the same bytes as Utf8String for the same text.
        assertEquals("03c3a961", MyWasmTypeEncoder.encode(new WASMString("\u00e9a")));
    }

    @Test
    void encodesDynamicArrayAsCountThenElements() {
        // The count 02, then Int64 1 as eight little-endian bytes, then "hi" as the length 02 and
        // the bytes 68 69. Elements are joined with no separators.
        assertEquals("02" + "0100000000000000" + "026869",
            MyWasmTypeEncoder.encode(new DynamicArray<>(Arrays.<Type>asList(new Int64(1), new Utf8String("hi")))));
        // An empty array is just a zero count.
        assertEquals("00", MyWasmTypeEncoder.encode(new DynamicArray<>(Collections.<Type>emptyList())));
    }
}
