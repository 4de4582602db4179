/*
 * Signed 64-bit ABI integer. The public constructors fix bitSize at 64 and pass it, with the type
 * name "int" that every width shares, to AbstractIntType.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

public class Int64 extends AbstractIntType {

    public static final String TYPE_NAME = "int";
    public static final Int64 DEFAULT = new Int64(BigInteger.ZERO);
    public static final int BYTE_LENGTH = 8;

    public Int64(BigInteger value) {
        this(64, value);
    }

    public Int64(long value) {
        this(BigInteger.valueOf(value));
    }

    /**
     * Protected so a subclass can supply its own bit size.
     */
    protected Int64(int bitSize, BigInteger value) {
        super(TYPE_NAME, bitSize, value);
    }
}
