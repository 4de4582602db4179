/*
 * Uint value of bit size 32, from a BigInteger or from a long widened through BigInteger.valueOf.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

public class Uint32 extends Uint {

    public Uint32(BigInteger value) {
        super(32, value);
    }

    public Uint32(long value) {
        this(BigInteger.valueOf(value));
    }
}
