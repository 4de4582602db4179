/*
 * Decodes WASM return data with a single byte cursor, position, which every getter advances
 * through next. next throws IllegalStateException without moving when too few bytes remain, so
 * each value is read once and in order.
 */
package com.alipay.mychain.sdk.vm;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.bouncycastle.util.encoders.Hex;

/**
 * WASM合约返回值. The getters read the values one after another, as MyWasmTypeEncoder wrote
 * them: numbers little-endian in their width, strings and arrays after a LEB128 length or
 * element count.
 */
public class WASMOutput {

    private final byte[] data;

    private int position = 0;

    /**
     * @param hex the output in hex; "" gives an output with no values
     */
    public WASMOutput(String hex) {
        this.data = Hex.decode(hex);
    }

    public BigInteger getInt64() {
        // The 8 bytes are reversed into big-endian for BigInteger and read signed, so ff repeated
        // 8 times gives -1.
        return new BigInteger(littleEndian(8));
    }

    public BigInteger getUint64() {
        // The same bytes are read unsigned, so ff repeated 8 times gives 2^64 - 1.
        return new BigInteger(1, littleEndian(8));
    }

    public String getString() {
        return new String(next(readLeb128()), StandardCharsets.UTF_8);
    }

    public List<String> getStringDynamicArray() {
        int count = readLeb128();
        List<String> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each element carries its own LEB128 byte length after the element count.
            values.add(getString());
        }
        return values;
    }

    private byte[] littleEndian(int length) {
        byte[] value = next(length);
        // Reversing in place does not touch data, because next returns a fresh copy.
        ArrayUtils.reverse(value);
        return value;
    }

    private int readLeb128() {
        int value = 0;
        int shift = 0;
        byte current;
        do {
            current = next(1)[0];
            // Each byte adds its low 7 bits at the next 7-bit position, and a set high bit means
            // another byte follows. For example, 0xac 0x02 gives 0x2c + (2 << 7) = 300.
            value |= (current & 0x7f) << shift;
            shift += 7;
        } while ((current & 0x80) != 0);
        return value;
    }

    private byte[] next(int length) {
        if (position + length > data.length) {
            throw new IllegalStateException("no more output values");
        }
        position += length;
        return Arrays.copyOfRange(data, position - length, position);
    }
}
