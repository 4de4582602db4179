/*
 * Base for unsigned fixed-point values: each subclass passes its bit size, sent with the name
 * "ufixed" to AbstractNumericType.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

/**
 * Base of the unsigned fixed-point types.
 */
public abstract class Ufixed extends AbstractNumericType {

    public static final String TYPE_NAME = "ufixed";

    protected Ufixed(int bitSize, BigInteger value) {
        super(TYPE_NAME, bitSize, value);
    }
}
