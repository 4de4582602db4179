/*
 * Uint value of bit size 16, built from a BigInteger.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

public class Uint16 extends Uint {

    public Uint16(BigInteger value) {
        super(16, value);
    }
}
