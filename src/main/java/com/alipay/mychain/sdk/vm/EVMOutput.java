/*
 * Decodes ABI return data with one shared cursor, headIndex. nextHead hands out head words in
 * turn, while tailStart, wordAt and nextArray treat such a word as a byte offset into data, where
 * they read a length or count and then the content. The cursor only moves forward, so each value
 * can be read once, and reading past the last head throws IllegalStateException.
 */
package com.alipay.mychain.sdk.vm;

import com.alipay.mychain.sdk.domain.account.Identity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.bouncycastle.util.encoders.Hex;

/**
 * Solidity合约返回值. The getters read the values one after another, in the order of the
 * function's return types: each takes the next 32-byte head word, and a dynamic value (string,
 * bytes, arrays) finds its tail at the offset that word holds.
 */
public class EVMOutput {

    private static final int WORD = 32;

    private final byte[] data;

    private int headIndex = 0;

    /**
     * @param hex the output in hex, with or without 0x
     */
    public EVMOutput(String hex) {
        // Only a lowercase 0x prefix is stripped.
        this.data = Hex.decode(hex.startsWith("0x") ? hex.substring(2) : hex);
    }

    public BigInteger getInt() {
        // Signed two's complement, so a word of all 0xff gives -1.
        return new BigInteger(nextHead());
    }

    public BigInteger getUint() {
        // Signum 1 reads the word as unsigned, so all 0xff gives 2^256 - 1.
        return new BigInteger(1, nextHead());
    }

    public Boolean getBoolean() {
        // Any non-zero bit in the word reads as true, not only a final 1.
        return new BigInteger(1, nextHead()).signum() != 0;
    }

    public Identity getIdentity() {
        // The whole 32-byte head word becomes the identity.
        return new Identity(nextHead());
    }

    public String getString() {
        return new String(getBytes(), StandardCharsets.UTF_8);
    }

    public byte[] getBytes() {
        int start = tailStart();
        // The length is read unsigned, and intValueExact throws ArithmeticException if it does not
        // fit an int. The content starts one word after the length: with offset 32 and length 5,
        // bytes 64 to 68 are returned.
        int length = wordAt(start).intValueExact();
        return Arrays.copyOfRange(data, start + WORD, start + WORD + length);
    }

    public List<BigInteger> getIntDynamicArray() {
        return nextArray(BigInteger::new);
    }

    public List<BigInteger> getUintDynamicArray() {
        return nextArray(word -> new BigInteger(1, word));
    }

    public List<Boolean> getBooleanDynamicArray() {
        return nextArray(word -> new BigInteger(1, word).signum() != 0);
    }

    private byte[] nextHead() {
        // The check comes before the increment, so a failed read leaves the cursor unchanged. With
        // 64 bytes of data, two heads can be read and the third call sees 2*32+32 > 64.
        if (headIndex * WORD + WORD > data.length) {
            throw new IllegalStateException("no more output values");
        }
        headIndex++;
        // After the increment, the word spans bytes (headIndex-1)*32 to headIndex*32, for example
        // 32 to 64 on the second call.
        return Arrays.copyOfRange(data, headIndex * WORD - WORD, headIndex * WORD);
    }

    private int tailStart() {
        return new BigInteger(1, nextHead()).intValueExact();
    }

    private BigInteger wordAt(int offset) {
        // copyOfRange zero-fills past the end of data, so an offset less than 32 bytes from the
        // end reads as a zero-padded word.
        return new BigInteger(1, Arrays.copyOfRange(data, offset, offset + WORD));
    }

    private <T> List<T> nextArray(Function<byte[], T> element) {
        int start = tailStart();
        int size = wordAt(start).intValueExact();
        List<T> values = new ArrayList<>();
        // Element i, counted from 1, starts i words after the count word. With the array at offset
        // 64, the first element is bytes 96 to 128.
        for (int i = 1; i <= size; i++) {
            values.add(element.apply(Arrays.copyOfRange(data, start + i * WORD, start + i * WORD + WORD)));
        }
        return values;
    }
}
