/*
 * Base for the unsigned integer values; each subclass passes its bit size, which goes with the
 * name "uint" to AbstractIntType.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

/**
 * Base of the unsigned integer types; WASMArgument encodes these with zero padding only.
 */
public class Uint extends AbstractIntType {

    public static final String TYPE_NAME = "uint";

    protected Uint(int bitSize, BigInteger value) {
        super(TYPE_NAME, bitSize, value);
    }
}
