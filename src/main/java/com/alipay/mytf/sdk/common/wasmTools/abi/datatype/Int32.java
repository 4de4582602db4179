/*
 * Signed 32-bit ABI integer. The public constructors fix bitSize at 32 and pass it, with the type
 * name "int" that every width shares, to AbstractIntType.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

public class Int32 extends AbstractIntType {

    public static final String TYPE_NAME = "int";
    public static final Int32 DEFAULT = new Int32(BigInteger.ZERO);
    public static final int BYTE_LENGTH = 4;

    public Int32(BigInteger value) {
        this(32, value);
    }

    public Int32(long value) {
        this(BigInteger.valueOf(value));
    }

    /**
     * Protected so a subclass can supply its own bit size.
     */
    protected Int32(int bitSize, BigInteger value) {
        super(TYPE_NAME, bitSize, value);
    }
}
