/*
 * Signed 16-bit ABI integer. The public constructors fix bitSize at 16 and pass it, with the type
 * name "int" that every width shares, to AbstractIntType.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

public class Int16 extends AbstractIntType {

    public static final String TYPE_NAME = "int";
    public static final Int16 DEFAULT = new Int16(BigInteger.ZERO);
    public static final int BYTE_LENGTH = 2;

    public Int16(BigInteger value) {
        this(16, value);
    }

    public Int16(long value) {
        this(BigInteger.valueOf(value));
    }

    /**
     * Protected so a subclass can supply its own bit size.
     */
    protected Int16(int bitSize, BigInteger value) {
        super(TYPE_NAME, bitSize, value);
    }
}
