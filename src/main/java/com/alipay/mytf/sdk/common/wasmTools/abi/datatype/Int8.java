/*
 * Signed 8-bit ABI integer. The public constructors fix bitSize at 8 and pass it, with the type
 * name "int" that every width shares, to AbstractIntType.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

public class Int8 extends AbstractIntType {

    public static final String TYPE_NAME = "int";
    public static final Int8 DEFAULT = new Int8(BigInteger.ZERO);
    public static final int BYTE_LENGTH = 1;

    public Int8(BigInteger value) {
        this(8, value);
    }

    public Int8(long value) {
        this(BigInteger.valueOf(value));
    }

    /**
     * Protected so a subclass can supply its own bit size.
     */
    protected Int8(int bitSize, BigInteger value) {
        super(TYPE_NAME, bitSize, value);
    }
}
