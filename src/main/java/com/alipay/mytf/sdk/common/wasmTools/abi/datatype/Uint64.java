/*
 * Uint value of bit size 64, built from a BigInteger.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

public class Uint64 extends Uint {

    public Uint64(BigInteger value) {
        super(64, value);
    }
}
