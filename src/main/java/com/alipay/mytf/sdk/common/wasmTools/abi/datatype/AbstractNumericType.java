/*
 * Stores a name, a bit size and a value without range checks. getByteLength uses integer division,
 * so 64 bits give 8 bytes, 8 give 1, and a size that is not a multiple of 8 is rounded down.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

/**
 * Base of the numeric types. The width in bytes is bitSize / 8; the type name is the name plus
 * the bit size, e.g. "int32" or "uint8".
 */
public abstract class AbstractNumericType implements Type<BigInteger> {

    private final String type;
    private final int bitSize;
    private final BigInteger value;

    protected AbstractNumericType(String type, int bitSize, BigInteger value) {
        this.type = type;
        this.bitSize = bitSize;
        // Nothing here checks that value fits in bitSize bits.
        this.value = value;
    }

    @Override
    public BigInteger getValue() {
        return value;
    }

    @Override
    public String getTypeAsString() {
        return type + bitSize;
    }

    public int getByteLength() {
        return bitSize / 8;
    }
}
