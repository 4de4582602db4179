/*
 * Adds nothing to AbstractNumericType; it forwards name, bit size and value unchanged, giving the
 * integer types one common supertype.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

/**
 * Base of the signed and unsigned integer types.
 */
public abstract class AbstractIntType extends AbstractNumericType {

    protected AbstractIntType(String typeName, int bitSize, BigInteger value) {
        super(typeName, bitSize, value);
    }
}
