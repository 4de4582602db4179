/*
 * Wraps a BigInteger with the type name "int" and bit size 256 for AbstractIntType.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

public class Int256 extends AbstractIntType {

    public static final String TYPE_NAME = "int";

    public Int256(BigInteger value) {
        super(TYPE_NAME, 256, value);
    }
}
