/*
 * Wraps a BigInteger that must fit in a given number of unsigned bits. The check runs once in the
 * constructor, so every instance, including the 64-bit subclass, holds a value from 0 to 2^bitSize
 * - 1.
 */
package com.alipay.mychain.sdk.type;

import java.math.BigInteger;

/**
 * 定长无符号整数
 */
public abstract class BaseFixedSizeUnsignedInteger {

    private final BigInteger value;

    protected BaseFixedSizeUnsignedInteger(int bitSize, BigInteger value) {
        // bitLength ignores the sign, so for 64 bits 2^64 - 1 (bitLength 64) passes and 2^64
        // (bitLength 65) throws.
        if (value.signum() < 0 || value.bitLength() > bitSize) {
            throw new IllegalArgumentException("value out of range for " + bitSize + " bits: " + value);
        }
        this.value = value;
    }

    public BigInteger getValue() {
        return value;
    }

    /**
     * 64位无符号整数
     */
    public static class Fixed64BitUnsignedInteger extends BaseFixedSizeUnsignedInteger {

        public Fixed64BitUnsignedInteger(BigInteger value) {
            super(64, value);
        }

        /**
         * A negative long is read as its unsigned 64-bit pattern, so -1 gives 2^64 - 1.
         */
        public static Fixed64BitUnsignedInteger valueOf(long value) {
            // Long.toUnsignedString gives the decimal digits of the unsigned pattern, which always
            // fits in 64 bits, so this range check cannot fail.
            return new Fixed64BitUnsignedInteger(new BigInteger(Long.toUnsignedString(value)));
        }
    }
}
