/*
 * Uint value of bit size 8, built from a BigInteger.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

public class Uint8 extends Uint {

    public Uint8(BigInteger value) {
        super(8, value);
    }
}
